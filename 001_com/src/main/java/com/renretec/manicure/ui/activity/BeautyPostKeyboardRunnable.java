/*
 * Task that opens the soft keyboard on BeautyPostActivity's search field with the SHOW_FORCED
 * flag.
 */
package com.renretec.manicure.ui.activity;

import android.view.inputmethod.InputMethodManager;

class BeautyPostKeyboardRunnable implements Runnable
{
    final BeautyPostActivity activity;

    BeautyPostKeyboardRunnable(BeautyPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.inputMethodManager.showSoftInput(activity.searchEdit, InputMethodManager.SHOW_FORCED);
    }
}
