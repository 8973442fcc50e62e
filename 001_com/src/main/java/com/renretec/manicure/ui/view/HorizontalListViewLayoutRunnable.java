/*
 * Runnable that requests a new layout of its HorizontalListView when run, so the request can be
 * deferred by posting it.
 */
package com.renretec.manicure.ui.view;

class HorizontalListViewLayoutRunnable implements Runnable {
    final HorizontalListView view;

    HorizontalListViewLayoutRunnable(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.requestLayout();
    }
}
