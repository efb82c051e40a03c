/*
 * Maps the tapped menu tile's view id to the screen it opens and starts that activity.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;

import com.syvolin.imageedit.activity.MainEditImageActivity;

class MainMenuNavigationListener implements View.OnClickListener {
    private final MainMenuActivity activity;

    MainMenuNavigationListener(MainMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        // Several tiles open screens named unlike their layouts: cover crop opens the image
        // editor, find original opens AI inpainting, high level opens InpaintActivity, and auto
        // opens the document detail screen.
        if(v.getId()==R.id.cover_crop_layout){
            intent = new Intent(activity, MainEditImageActivity.class);
        }else if(v.getId()==R.id.find_original_layout){
            intent = new Intent(activity, AIForInpaintActivity.class);
        }else if(v.getId()==R.id.high_level_layout){
            intent = new Intent(activity, InpaintActivity.class);
        }else if(v.getId()==R.id.tech_layout) {
            intent = new Intent(activity, TechActivity.class);
        }else if(v.getId()==R.id.work_layout) {
            intent = new Intent(activity, FinishDealActivity.class);
        }else if(v.getId()==R.id.about_me_layout) {
            intent = new Intent(activity, AboutMeActivity.class);
        }else if(v.getId()==R.id.repaint_video_layout) {
            intent = new Intent(activity, MainRepaintVideoActivity.class);
        }else if(v.getId()==R.id.crop_video_layout) {
            intent = new Intent(activity, MainCropVideoActivity.class);
        }else if(v.getId()==R.id.auto_layout) {
            intent = new Intent(activity, DocumentDetailActivity.class);
        }else if(v.getId()==R.id.parser_video_layout) {
            intent = new Intent(activity, DouyinMainActivity.class);
        }
        // An id with no entry leaves intent null, so the same listener can sit on views that open
        // nothing.
        if(intent!=null) {
            activity.startActivity(intent);
        }
    }
}
