/*
 * Handler that drives the cycling pager's auto-scroll. A start message advances the page unless
 * the user is dragging, records the switch time and re-posts the scroll task after delayMillis. A
 * stop message only re-posts the task. Both messages are ignored while the page list is empty,
 * which stops the loop.
 */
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
        if (msg.what == pager.messageStart && pager.pageViews.size() != 0) {
            if (!pager.dragging) {
                int num = (pager.pageViews.size() + 1);
                // The position wraps with modulo. For example, with 4 pages, position 3 becomes 0.
                int current = (pager.currentPosition + 1) % pager.pageViews.size();
                pager.viewPager.setCurrentItem(current, true);
                if (current == num) {
                    pager.viewPager.setCurrentItem(1, false);
                }
            }
            pager.lastSwitchTime = System.currentTimeMillis();
            // Removing the pending task first keeps at most one queued, so repeated messages do
            // not stack up extra ticks.
            pager.handler.removeCallbacks(pager.autoScrollTask);
            pager.handler.postDelayed(pager.autoScrollTask, pager.delayMillis);
        } else if (msg.what == pager.messageStop&&pager.pageViews.size()!=0) {
            pager.handler.removeCallbacks(pager.autoScrollTask);
            pager.handler.postDelayed(pager.autoScrollTask, pager.delayMillis);
        }
    }
}
