/*
 * Runs off the UI thread and posts the image and mask files as a multipart request to the repaint
 * endpoint. A non-null response goes to the activity's saveInpaintResult; a null response or an
 * IOException sends the error code to the result handler. The activity's cache directory is
 * cleared in both outcomes.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Message;

import java.io.IOException;
import java.util.Map;

import app.wxpay.res.net.HttpUtils;

class AiRepaintRequestTask implements Runnable{
    private final AIForInpaintSubmitClickListener owner;
    private final Map<String, String> params;
    private final Map<String, String> files;

    AiRepaintRequestTask(AIForInpaintSubmitClickListener owner, Map<String, String> params, Map<String, String> files) {
        this.owner=owner;
        this.params=params;
        this.files=files;
    }

    @Override
    public void run() {
        try {
            String result=HttpUtils.postMultipart(app.util.ApiConfig.address("http://203.0.113.10:5003/ai_repaint"), params, files);
            // A null result counts as a failure, so the handler dismisses the progress shown at
            // upload start.
            if(result!=null) {
                owner.activity.saveInpaintResult(result);
            }else{
                Message message=new Message();
                message.what=owner.activity.codeError;
                owner.activity.resultHandler.sendMessage(message);
            }
            owner.activity.clearCacheDir();
        }catch(IOException e) {
            e.printStackTrace();
            owner.activity.resultHandler.sendEmptyMessage(owner.activity.codeError);
            owner.activity.clearCacheDir();
        }
    }
}
