/*
 * Deferred end of a refresh: springs the header back, then tells the load listener, if one is set,
 * that scrolling back began.
 */
package com.renretec.manicure.extendviews.waterfall;

class ScrollBackRunnable implements Runnable {

    final WaterfallListView listView;

    ScrollBackRunnable(WaterfallListView list) {
        listView = list;
    }

    @Override
    public void run() {
        listView.restoreHeader();
        if (listView.loadListener != null) {
            listView.loadListener.onScrollBack();
        }
    }
}
