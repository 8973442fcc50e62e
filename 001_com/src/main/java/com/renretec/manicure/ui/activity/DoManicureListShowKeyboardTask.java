package com.renretec.manicure.ui.activity;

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
        // Flag 2 is InputMethodManager.SHOW_FORCED, so the keyboard is forced open on the search
        // box.
        activity.inputMethodManager.showSoftInput(activity.searchEditText, 2);
    }
}
