/*
 * Finishes the captured SelectTagActivity when run, so closing it can be handed to whatever
 * schedules Runnables.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.ui.activity.SelectTagActivity;

class FinishSelectTagRunnable implements Runnable {
    final SelectTagActivity activity;

    FinishSelectTagRunnable(SelectTagActivity selectTagActivity) {
        this.activity = selectTagActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
