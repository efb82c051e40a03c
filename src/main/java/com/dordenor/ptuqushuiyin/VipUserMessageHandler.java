package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.util.ArrayList;

import app.document.ImageRecord;

/**
 * Runs on the UI thread; what 1 shows the loading spinner, and what 2 hides it and shows the list
 * carried in obj.
 */
class VipUserMessageHandler extends Handler {
    final VipUserActivity activity;

    VipUserMessageHandler(VipUserActivity context){
        activity = context;
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.msgShowList) {  // 列表获取完成
            activity.loadingProgress.setVisibility(ProgressBar.GONE);
            // The sender must put an ArrayList of ImageRecord in obj; any other type fails at this
            // cast.
            ArrayList<ImageRecord> vipUsers = (ArrayList<ImageRecord>) msg.obj;
            activity.showList(vipUsers);
        } else if (msg.what == activity.msgShowLoading) {  // 显示 Loading
            activity.loadingProgress.setVisibility(ProgressBar.VISIBLE);
        }
    }
}
