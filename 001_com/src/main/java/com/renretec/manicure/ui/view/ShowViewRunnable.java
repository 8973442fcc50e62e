/*
 * Posted task that shows the list's stick view.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShowViewRunnable implements Runnable {
        
    final RefreshListView listView;
    
    ShowViewRunnable(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.stickView.setVisibility(View.VISIBLE);
    }
}
