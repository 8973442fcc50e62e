/*
 * Forwards a list view's scroll state changes, such as idle, touch scrolling or fling.
 */
package com.cyvelix.api;

import android.widget.AbsListView;

public interface onScrollState {

    void onScrollStateChanged(AbsListView view, int scrollState);
}
