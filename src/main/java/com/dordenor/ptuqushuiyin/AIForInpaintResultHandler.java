/*
 * Receives messages on the handler's thread and turns each code into a UI change on
 * AIForInpaintActivity. Code 1 decodes the image file whose path is in obj and shows it scaled and
 * centred. The result code shows the returned result and hides progress, the upload-start code
 * shows progress, and the error code only hides it.
 */
package com.dordenor.ptuqushuiyin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

class AIForInpaintResultHandler extends Handler{
    private final AIForInpaintActivity activity;

    AIForInpaintResultHandler(AIForInpaintActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The literal 1 is tested before the activity's code fields, so if one of them also equals
        // 1, this branch takes the message.
        if(message.what==1) {
            Bitmap bm=BitmapFactory.decodeFile((String)message.obj);
            activity.paintView.setBitmap(bm, com.welvevia.kuaiqu.view.ImageOptions.ScaleMode.SCALE,
                    com.welvevia.kuaiqu.view.ImageOptions.Alignment.CENTER_CENTER);
        }else if(message.what==activity.codeResult) {
            activity.showInpaintResult((String) message.obj);
            activity.dismissProgress();
        }else if(message.what==activity.codeUploadStart) {
            activity.showProgress();
        }else if(message.what==activity.codeError) {
            activity.dismissProgress();
        }
    }
}
