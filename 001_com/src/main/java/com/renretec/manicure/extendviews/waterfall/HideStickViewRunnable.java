/*
 * Posted 250 ms after the stick view's slide-out animation starts, it removes the view from
 * layout.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.view.View;

class HideStickViewRunnable implements Runnable {

    final WaterfallListView listView;

    HideStickViewRunnable(WaterfallListView list) {
        listView = list;
    }

    @Override
    public void run() {
        listView.stickView.setVisibility(View.GONE);
    }
}
