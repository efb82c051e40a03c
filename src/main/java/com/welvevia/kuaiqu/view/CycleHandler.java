package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.os.Message;

class CycleHandler extends ContextHandler {
    final CycleViewPager pager;

    CycleHandler(CycleViewPager cycleViewPager, Context context) {
        super(context);
        this.pager=cycleViewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == pager.wheel && pager.views.size() != 0) {
            if (!pager.isScrolling) {
                int num = (pager.views.size() + 1);
                // The next page wraps with modulo, so on the last page current becomes 0; current
                // can never equal num, so the reset to 1 below never runs.
                int current = (pager.currentPosition + 1) % pager.views.size();
                pager.viewPager.setCurrentItem(current, true);
                if (current == num) {
                    pager.viewPager.setCurrentItem(1, false);
                }
            }
            // Every tick records the time and schedules the next run, so the cycle keeps going
            // even while the user is scrolling.
            pager.releaseTime = System.currentTimeMillis();
            pager.handler.removeCallbacks(pager.runnable);
            pager.handler.postDelayed(pager.runnable, pager.time);
        } else if (msg.what == pager.wheelWait&&pager.views.size()!=0) {
            pager.handler.removeCallbacks(pager.runnable);
            pager.handler.postDelayed(pager.runnable, pager.time);
        }
    }
}
