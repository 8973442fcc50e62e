/*
 * Handles a click by jumping the list to its first row, hiding its stick view, and setting both
 * firstVisibleItem and initialFirstVisible to -1.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
    
    final RefreshListView listView;
    
    BackToTopClickListener(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.setSelection(0);
        listView.hideStickView();
        listView.firstVisibleItem = listView.initialFirstVisible = -1;
    }
}
