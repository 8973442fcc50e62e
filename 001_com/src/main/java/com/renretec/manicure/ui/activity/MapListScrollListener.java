/*
 * Scroll listener that shows the activity's nearbyLayout only while the list's first visible item
 * is position 0, and hides it as soon as the list scrolls past it; scroll-state changes are
 * ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AbsListView;

class MapListScrollListener implements AbsListView.OnScrollListener {
    final MyMapActivity activity;

    MapListScrollListener(MyMapActivity myMapActivity) {
        this.activity = myMapActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly while scrolling, so the visibility is set again on every call;
        // GONE also frees the layout's space.
        if (firstVisibleItem == 0) {
            this.activity.nearbyLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.nearbyLayout.setVisibility(View.GONE);
        }
    }
}
