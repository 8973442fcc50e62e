package com.renretec.manicure.ui.activity;

import android.view.View;

import java.util.ArrayList;

/**
 * Shows the saved keywords (read off the UI thread) in the history list until a search shows
 * results.
 */
class DoManicureSearchHistoryTask implements Runnable {

    final DoManicureSearchQueryTask task;
    final ArrayList<String> history;

    DoManicureSearchHistoryTask(DoManicureSearchQueryTask task, ArrayList<String> history) {
        this.task = task;
        this.history = history;
    }

    @Override
    public void run() {
        DoManicureSearchActivity activity = task.activity;
        if (history == null || history.isEmpty()) {
            return;
        }
        activity.historyAdapter.setItems(history);
        activity.resultListView.setAdapter(activity.historyAdapter);
        activity.resultListView.setVisibility(View.VISIBLE);
    }
}
