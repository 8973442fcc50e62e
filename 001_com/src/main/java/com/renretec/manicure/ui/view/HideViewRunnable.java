/*
 * Posted task that hides the list's stick view, using GONE so it takes no layout space.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class HideViewRunnable implements Runnable {
    
    final RefreshListView listView;

    HideViewRunnable(RefreshListView listView) {
        this.listView = listView;
    }
    
    @Override
    public void run() {
        listView.stickView.setVisibility(View.GONE);
    }
}
