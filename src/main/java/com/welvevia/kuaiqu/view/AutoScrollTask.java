/*
 * Periodic check for the cycling pager. If auto-scroll is on and the host activity is alive, it
 * asks the pager's handler either to advance a page or only to reschedule itself.
 */
package com.welvevia.kuaiqu.view;

class AutoScrollTask implements Runnable {
    final CycleViewPager pager;

    AutoScrollTask(CycleViewPager cycleViewPager) {
        this.pager=cycleViewPager;
    }

    @Override
    public void run() {
        if(pager.getActivity() != null && !pager.getActivity().isFinishing()){
            if (pager.autoScroll) {
                // The 500 ms slack lets a tick that arrives a little early still advance. For
                // example, with a 3000 ms delay the page advances once 2500 ms have passed.
                if (System.currentTimeMillis() - pager.lastSwitchTime > pager.delayMillis - 500) {
                    pager.handler.sendEmptyMessage(pager.messageStart);
                } else {
                    pager.handler.sendEmptyMessage(pager.messageStop);
                }
            }
        }
    }
}
