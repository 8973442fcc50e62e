/*
 * Forces the soft keyboard open for the shop search box when the runnable runs; SHOW_FORCED keeps
 * it shown until it is hidden explicitly.
 */
package com.renretec.manicure.ui.activity;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ShopActivity activity;

    ShowKeyboardRunnable(ShopActivity sh) {
        this.activity = sh;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_FORCED);
    }
}
