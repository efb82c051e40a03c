package com.dordenor.ptuqushuiyin;

/**
 * Page listener for the picture preview.
 */
class PreviewPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MultiImagePreviewActivity activity;

    PreviewPageChangeListener(MultiImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Stores the new page and asks the handler, through message 1, to show its number.
     */
    @Override
    public void onPageSelected(int position) {
        // position must be stored before message 1 is sent, because the number shown is read from
        // it.
        activity.position = position;
        activity.handler.sendEmptyMessage(1);
    }
}
