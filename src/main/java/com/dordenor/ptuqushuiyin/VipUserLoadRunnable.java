/*
 * Background task that fetches the VIP user list and posts it to the activity's UI handler.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Message;

import java.util.ArrayList;

import app.document.ImageRecord;
import app.remote.ApiClient;

class VipUserLoadRunnable implements Runnable{
    final VipUserActivity activity;

    VipUserLoadRunnable(VipUserActivity context){
        activity = context;
    }

    @Override
    public void run() {
        // The loading message is sent before the blocking fetch, so the spinner shows while it
        // runs.
        Message msg = new Message();
        msg.what = activity.msgShowLoading;
        activity.uiHandler.sendMessage(msg);

        // Request to get vip users
        ArrayList<ImageRecord> vipUsers = ApiClient.fetchUserList();

        Message resultMessage = new Message();
        resultMessage.what = activity.msgShowList;
        // The list goes in obj for the handler to cast.
        resultMessage.obj = vipUsers;
        activity.uiHandler.sendMessage(resultMessage);
    }
}
