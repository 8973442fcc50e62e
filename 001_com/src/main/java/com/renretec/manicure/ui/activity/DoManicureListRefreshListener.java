/*
 * Action callback that reloads DoManicureListActivity's goods with refreshGoods(false), the same
 * call a pull-to-refresh makes.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class DoManicureListRefreshListener
    implements ActionCallback
{

    final DoManicureListActivity activity;

    DoManicureListRefreshListener(DoManicureListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction()
    {
        activity.refreshGoods(false);
    }
}
