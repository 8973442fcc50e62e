/*
 * Sets the given SearchTagLevelView2's clickLocked flag back to false when run, for posting as a
 * delayed unlock.
 */
package com.renretec.manicure.ui.view;

class ResetFlagRunnable implements Runnable {
    final SearchTagLevelView2 tagLevelView;

    ResetFlagRunnable(SearchTagLevelView2 searchTagLevelView2) {
        this.tagLevelView = searchTagLevelView2;
    }

    @Override
    public void run() {
        this.tagLevelView.clickLocked = false;
    }
}
