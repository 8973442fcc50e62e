/*
 * Delayed task that adds its keyword as a tab in the drag view's scroll view and then notifies
 * dragListener.onCollapsed. TextUtils.isEmpty treats null and "" alike, so either one makes the
 * task do nothing, with no tab and no callback.
 */
package com.renretec.manicure.ui.view;

import android.text.TextUtils;

class SearchDelayedRunnable implements Runnable {
    
    final SearchDragView dragView;
    final String keyword;
    
    SearchDelayedRunnable(SearchDragView dragView, String keyword) {
        this.dragView = dragView;
        this.keyword = keyword;
    }
    
    @Override
    public void run() {
        if (!TextUtils.isEmpty(keyword)) {
            dragView.scrollView.addTab(keyword);
            if (dragView.dragListener != null ) {
                dragView.dragListener.onCollapsed();
            }
        }
    }
}
