/*
 * Handles taps on the cover editor's tool buttons. Any open popup is closed first. A shape button
 * then saves its style index through SettingsPrefs and rebuilds the paint view's draw tool from
 * that saved value, while a colour button only changes the current tool's colour. Afterwards the
 * activity refreshes its tool labels.
 */
package com.dordenor.ptuqushuiyin;

import android.graphics.Color;
import android.view.View;

import app.imagetools.SettingsPrefs;
import com.welvevia.kuaiqu.view.shape.ShapeFactory;

class CoverToolClickListener implements View.OnClickListener {
    CoverToolClickListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is closed on every tap, whether or not the id matches anything below; the null
        // check allows taps before any popup exists.
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
        if (view.getId() == R.id.pen) {
            // Each shape id stores its own index, from 0 for pen through 6 for rect_fill, and the
            // tool is built from the value read back with getStyle rather than from the literal.
            SettingsPrefs.setStyle(this.activity, 0);
            this.activity.paintView.setDrawTool(ShapeFactory.createShape(this.activity, SettingsPrefs.getStyle(this.activity)));
        } else if (view.getId() == R.id.line) {
            SettingsPrefs.setStyle(this.activity, 1);
            this.activity.paintView.setDrawTool(ShapeFactory.createShape(this.activity, SettingsPrefs.getStyle(this.activity)));
        } else if (view.getId() == R.id.arrow) {
            SettingsPrefs.setStyle(this.activity, 2);
            this.activity.paintView.setDrawTool(ShapeFactory.createShape(this.activity, SettingsPrefs.getStyle(this.activity)));
        } else if (view.getId() == R.id.oval) {
            SettingsPrefs.setStyle(this.activity, 3);
            this.activity.paintView.setDrawTool(ShapeFactory.createShape(this.activity, SettingsPrefs.getStyle(this.activity)));
        } else if (view.getId() == R.id.oval_fill) {
            SettingsPrefs.setStyle(this.activity, 4);
            this.activity.paintView.setDrawTool(ShapeFactory.createShape(this.activity, SettingsPrefs.getStyle(this.activity)));
        } else if (view.getId() == R.id.rect) {
            SettingsPrefs.setStyle(this.activity, 5);
            this.activity.paintView.setDrawTool(ShapeFactory.createShape(this.activity, SettingsPrefs.getStyle(this.activity)));
        } else if (view.getId() == R.id.rect_fill) {
            SettingsPrefs.setStyle(this.activity, 6);
            this.activity.paintView.setDrawTool(ShapeFactory.createShape(this.activity, SettingsPrefs.getStyle(this.activity)));
        }
        // The colour chain is separate from the shape chain, so a shape tap leaves the colour as
        // it was and a colour tap keeps the current tool.
        if (view.getId() == R.id.red_button) {
            this.activity.paintView.setDrawToolColor(Color.RED);
        } else if (view.getId() == R.id.green_button) {
            this.activity.paintView.setDrawToolColor(Color.GREEN);
        } else if (view.getId() == R.id.blue_button) {
            this.activity.paintView.setDrawToolColor(Color.BLUE);
        } else if (view.getId() == R.id.white_button) {
            this.activity.paintView.setDrawToolColor(Color.WHITE);
        } else if (view.getId() == R.id.yellow_button) {
            this.activity.paintView.setDrawToolColor(Color.YELLOW);
        } else if (view.getId() == R.id.black_button) {
            this.activity.paintView.setDrawToolColor(Color.BLACK);
        }

        // Runs for every tap, including ids that neither chain matches.
        this.activity.refreshToolLabels();
    }

    final CoverActivity activity;
}
