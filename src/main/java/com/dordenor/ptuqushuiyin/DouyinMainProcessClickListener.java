/*
 * Click handler for starting a download from the search text. It first requires login. Then it
 * allows a counted number of free downloads, after which it needs the comment flag or it shows the
 * comment dialog.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.imagetools.SettingsPrefs;
import app.remote.ApiClient;

class DouyinMainProcessClickListener implements View.OnClickListener{
    final DouyinMainActivity activity;

    DouyinMainProcessClickListener(DouyinMainActivity context){
        activity = context;
    }

    @Override
    public void onClick(View arg0) {
        // A user who is not logged in is sent to the login screen, and nothing is counted or
        // downloaded.
        if (!ApiClient.isLoggedIn()) {
            Toast.makeText(activity, "请先登录，否则无法解析数据！", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(activity, LoginUserActivity.class);
            activity.startActivity(i);

            return;
        }

        // The count rises by one for each free download. Once it reaches promptRepeatTimes, this
        // branch is skipped for good.
        if (SettingsPrefs.getDouyinVideoCount(activity) < SettingsPrefs.promptRepeatTimes) {
            int c = SettingsPrefs.getDouyinVideoCount(activity);
            c++;
            SettingsPrefs.setDouyinVideoCount(activity, c);
            activity.startDownload(activity.searchEditor.getText().toString());
        } else {
            // The comment flag is set by the market dialog handler. Until it is set, each click
            // past the limit shows the comment dialog again.
            if (SettingsPrefs.hasComment(activity)) {
                activity.startDownload(activity.searchEditor.getText().toString());
            } else {
                // Show comment dialog
                activity.showCommentDialog();
            }
        }
    }
}
