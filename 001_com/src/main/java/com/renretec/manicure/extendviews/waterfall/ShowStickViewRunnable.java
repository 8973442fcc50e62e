/*
 * Posted 250 ms after the stick view's slide-in animation starts, it makes the view visible so it
 * stays shown.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.view.View;

class ShowStickViewRunnable implements Runnable {

    final WaterfallListView listView;

    ShowStickViewRunnable(WaterfallListView list) {
        listView = list;
    }

    @Override
    public void run() {
        listView.stickView.setVisibility(View.VISIBLE);
    }

}
