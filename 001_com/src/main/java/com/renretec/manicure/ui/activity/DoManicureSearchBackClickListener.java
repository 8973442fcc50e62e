/*
 * Back button handler for DoManicureSearchActivity: a tap only finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class DoManicureSearchBackClickListener
    implements View.OnClickListener
{

    final DoManicureSearchActivity activity;

    DoManicureSearchBackClickListener(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
