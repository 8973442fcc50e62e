package com.renretec.manicure.ui.view;

import com.renretec.manicure.ui.activity.SelectTagActivity;

/**
 * Deferred finish of a SelectTagActivity. run() touches only the activity.
 */
class FinishSelectTagRunnable implements Runnable {
    final SelectTagActivity activity;
    final SearchTagLevelView2 tagLevelView;

    FinishSelectTagRunnable(SearchTagLevelView2 searchTagLevelView2, SelectTagActivity selectTagActivity) {
        this.tagLevelView = searchTagLevelView2;
        this.activity = selectTagActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.finish();
    }
}
