/*
 * Keeps PicturesPreviewActivity's video state in step with paging: scrolling stops playback, and a
 * newly selected page updates currentPosition and signals delayHandler.
 */
package com.dordenor.ptuqushuiyin;

class PicturesPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PicturesPreviewActivity activity;

    PicturesPageChangeListener(PicturesPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any scroll state change, including the return to idle, stops a playing video and resets
        // both the flag and the play button.
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            activity.videoView.stopVideo();
            activity.playing = false;
            activity.playButton.setBackgroundResource(R.drawable.video_player_bg);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        activity.delayHandler.sendEmptyMessage(1);
    }
}
