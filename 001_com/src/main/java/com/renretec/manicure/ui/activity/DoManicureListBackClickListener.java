/*
 * Back button handler for DoManicureListActivity: a tap simply finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class DoManicureListBackClickListener implements View.OnClickListener
{

    final DoManicureListActivity activity;

    DoManicureListBackClickListener(DoManicureListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
