/*
 * Opens the app's permission settings page from the account screen when the control is tapped,
 * passing 0 as the second argument.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

import app.imagetools.PermissionPageManager;

class AboutMePermissionClickListener implements View.OnClickListener {
        final AboutMeActivity activity;

        AboutMePermissionClickListener(AboutMeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            PermissionPageManager.openPermissionSettings(this.activity, 0);
        }
    }
