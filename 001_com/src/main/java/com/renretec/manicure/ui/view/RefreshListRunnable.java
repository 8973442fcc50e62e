/*
 * Posted task that asks the refresh list to settle its header.
 */
package com.renretec.manicure.ui.view;

class RefreshListRunnable implements Runnable {
    
    final RefreshListView listView;
    
    RefreshListRunnable(RefreshListView refreshListView) {
        this.listView = refreshListView;
    }

    @Override
    public void run() {
        listView.settleHeader();
    }
}
