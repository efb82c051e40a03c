/*
 * Posted with a delay by the load-more listener. Marks the document list as having no more items
 * and tells the adapter to redraw.
 */
package com.dordenor.ptuqushuiyin;

class NoMoreStopTask implements Runnable {
                    final YinQuanRefreshListener owner;

    NoMoreStopTask(YinQuanRefreshListener owner) {
                        this.owner = owner;
                    }

    @Override
    public void run() {
                        this.owner.activity.documentList.setIsnomore(true);
                        this.owner.activity.adapter.notifyDataChanged();
                    }
}
