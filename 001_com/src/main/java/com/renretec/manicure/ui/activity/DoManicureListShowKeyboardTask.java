/*
 * Runnable that opens the soft keyboard on DoManicureListActivity's search box, so the request can
 * be posted or delayed rather than made directly.
 */
package com.renretec.manicure.ui.activity;

import android.view.inputmethod.InputMethodManager;

class DoManicureListShowKeyboardTask
    implements Runnable
{

    final DoManicureListActivity activity;

    DoManicureListShowKeyboardTask(DoManicureListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The keyboard is forced open on the search box.
        activity.inputMethodManager.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_FORCED);
    }
}
