/*
 * Runs preview actions on the UI thread for PicturesPreviewActivity, choosing by message code.
 * Code 1 updates the counter, code 2 captures a video frame, code 3 toggles playback, and code 4
 * shows or hides the play button with slide animations.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

class PicturesPreviewHandler extends Handler
        {

            PicturesPreviewHandler(PicturesPreviewActivity activity) {
                this.activity = activity;
            }

        @Override  
        public void handleMessage(Message msg) {  
            if(msg.what == 1){  
            	int allResNum = activity.selectedPaths.size();

        		if(allResNum==0){
        			activity.confirmButton.setEnabled(false);
        			activity.countText.setText("");
        		}else{
        			// Counter is one-based: currentPosition 0 with 5 selections shows "1/5"; an
        			// empty selection disables confirm and blanks the text.
        			activity.countText.setText((activity.currentPosition+1)+"/"+allResNum);
        		}  
            }else if(msg.what == 2){
            	activity.captureVideoFrame();
            }else if(msg.what == 3){
				// Only a non-null empty path stops here; a null path goes on to the play toggle.
				if(activity.videoPath!=null&&activity.videoPath.isEmpty()){
					Toast.makeText(activity, "请先选择文件", Toast.LENGTH_SHORT).show();
					return ;
				}
				if(!activity.playing){
					activity.playVideo();
				}else{
					activity.pauseVideo();
				}
			}else if(msg.what == 4){
				//实现播放控制按钮的显示和隐藏
				if(activity.playButton.getVisibility() == View.VISIBLE){
					Animation animation  =AnimationUtils.loadAnimation(activity, R.anim.splash_slide_out);
					activity.playButton.startAnimation(animation);
					activity.playButton.setVisibility(View.INVISIBLE);
				}else if(activity.playButton.getVisibility() == View.INVISIBLE){
					activity.playButton.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.splash_slide_in);
					activity.playButton.startAnimation(animation);
				}

			}
           
        }  
        
       final PicturesPreviewActivity activity;
}
