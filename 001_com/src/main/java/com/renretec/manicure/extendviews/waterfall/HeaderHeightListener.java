/*
 * Captures the header layout's laid-out height as the list's pull-to-refresh threshold, then
 * unregisters itself from the list's tree observer.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements
ViewTreeObserver.OnGlobalLayoutListener {

    final WaterfallListView listView;

    HeaderHeightListener(WaterfallListView list) {
        listView = list;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeightLimit = listView.headerLayout.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
