/*
 * Dialog button handler that marks the user as having commented, closes the comment dialog and
 * opens the app's store page.
 */
package com.dordenor.ptuqushuiyin;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.imagetools.SettingsPrefs;

class DouyinMainMarketClickListener implements DialogInterface.OnClickListener{
    final DouyinMainActivity activity;

    DouyinMainMarketClickListener(DouyinMainActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is saved before the store is opened. This means hasComment in the process
        // listener becomes true even when no store app can be opened.
        SettingsPrefs.setHaveComment(activity, 1);
        activity.commentDialog.dismiss();
        activity.commentDialog = null;

        try{
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.welvevia.kuaiqu.ui"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe){
            Toast.makeText(activity.getApplicationContext(), R.string.no_market_installed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
