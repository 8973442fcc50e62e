/*
 * Adapter observer that marks the list invalid, resets its state and asks for a redraw and a
 * relayout whenever the data changes or is invalidated.
 */
package com.renretec.manicure.ui.view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView view;

    HorizontalListViewDataObserver(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        this.view.dataChanged = true;
        this.view.valid = false;
        this.view.resetState();
        this.view.invalidate();
        this.view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.view.valid = false;
        this.view.resetState();
        // Unlike onChanged, invalidation does not set dataChanged, and it drops the current child
        // views.
        this.view.clearViews();
        this.view.invalidate();
        this.view.requestLayout();
    }
}
