/*
 * Action callback that restarts DoManicureSearchActivity's search the way a pull-to-refresh does:
 * paging is re-enabled and reset, then resetSearch(false) runs.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class DoManicureSearchRefreshListener
    implements ActionCallback
{

    final DoManicureSearchActivity activity;

    DoManicureSearchRefreshListener(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction()
    {
        activity.waterfallListView.setPullLoadEnable(true);
        activity.waterfallListView.resetPullLoad();
        activity.resetSearch(false);
    }
}
