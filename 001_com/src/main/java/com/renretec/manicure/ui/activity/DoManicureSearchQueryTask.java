/*
 * Loads the saved search history for the activity's search type and hands it to the UI thread
 * through DoManicureSearchHistoryTask, unless the activity has finished.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;

import java.util.ArrayList;

class DoManicureSearchQueryTask
    implements Runnable
{

    final DoManicureSearchActivity activity;

    DoManicureSearchQueryTask(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ArrayList list = null;
        // The history is read while holding the activity's monitor. A searchType other than the
        // two known ones leaves list null, and the null is still passed on.
        synchronized(activity)
        {
            if("domanicure".equals(activity.searchType))
                list = SearchHistoryDao.getInstance(activity).getHistory(SearchType.domanicure);
            else
            if("grouppurchase".equals(activity.searchType))
                list = SearchHistoryDao.getInstance(activity).getHistory(SearchType.grouppurchase);
        }
        if(!activity.finished)
            activity.runOnUiThread(new DoManicureSearchHistoryTask(this, list));
    }
}
