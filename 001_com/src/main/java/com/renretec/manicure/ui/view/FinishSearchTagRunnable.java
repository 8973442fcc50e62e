/*
 * Holds one SearchTagActivity and finishes it when run, so the close can be posted as a Runnable
 * instead of being called at once.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.ui.activity.SearchTagActivity;

/**
 * Deferred finish of a SearchTagActivity.
 */
class FinishSearchTagRunnable implements Runnable {
    final SearchTagActivity searchTagActivity;

    FinishSearchTagRunnable(SearchTagActivity searchTagActivity) {
        this.searchTagActivity = searchTagActivity;
    }

    @Override
    public void run() {
        this.searchTagActivity.finish();
    }
}
