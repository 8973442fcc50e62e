/*
 * When run, opens the soft keyboard for SearchActivity3's searchInput using SHOW_FORCED; as a
 * Runnable it can be posted to run later.
 */
package com.renretec.manicure.ui.activity;

import android.view.inputmethod.InputMethodManager;

class SoftInputShowRunnable implements Runnable {

    final SearchActivity3 activity;

    SoftInputShowRunnable(SearchActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.searchInput, InputMethodManager.SHOW_FORCED);
    }
}
