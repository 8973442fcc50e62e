/*
 * When run, forces the soft keyboard open for the user search field with SHOW_FORCED, through the
 * activity's input method manager.
 */
package com.renretec.manicure.ui.activity;

import android.view.inputmethod.InputMethodManager;

class SearchUserShowKeyboardTask implements Runnable {
    final SearchUserResultActivity activity;
    SearchUserShowKeyboardTask(SearchUserResultActivity context){
        this.activity = context;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_FORCED);
    }
}
