package com.renretec.manicure.ui.activity;

import android.view.inputmethod.InputMethodManager;

class DoManicureListShowKeyboardTask
    implements Runnable
{

    final DoManicureListActivity activity;

    DoManicureListShowKeyboardTask(DoManicureListActivity domanicurelistactivity)
    {
        activity = domanicurelistactivity;
    }

    @Override
    public void run()
    {
        // The keyboard is forced open on the search box.
        activity.inputMethodManager.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_FORCED);
    }
}
