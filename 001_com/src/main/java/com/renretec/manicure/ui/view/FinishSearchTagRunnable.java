package com.renretec.manicure.ui.view;

import com.renretec.manicure.ui.activity.SearchTagActivity;

/**
 * Deferred finish of a SearchTagActivity. run() touches only the activity, not the tag level view.
 */
class FinishSearchTagRunnable implements Runnable {
    final SearchTagLevelView2 tagLevelView;
    final SearchTagActivity searchTagActivity;

    FinishSearchTagRunnable(SearchTagLevelView2 searchTagLevelView2, SearchTagActivity searchTagActivity) {
        this.tagLevelView = searchTagLevelView2;
        this.searchTagActivity = searchTagActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.searchTagActivity.finish();
    }
}
