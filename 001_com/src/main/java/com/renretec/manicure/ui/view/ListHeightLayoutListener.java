/*
 * Records the list header content's height after a layout pass and then unregisters itself, so it
 * runs only once.
 */
package com.renretec.manicure.ui.view;

import android.view.ViewTreeObserver;

class ListHeightLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    
    final RefreshListView listView;
    
    ListHeightLayoutListener(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // Reading the height inside a layout callback gives the real measured value, which is
        // still 0 before the first layout.
        this.listView.refreshHeight = this.listView.headerContent.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
