/*
 * Click handler that finishes BeautyPostSearchActivity, closing the search screen.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class BeautyPostSearchCloseListener implements View.OnClickListener
{
    final BeautyPostSearchActivity activity;

    BeautyPostSearchCloseListener(BeautyPostSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
