/*
 * Panel toggle handler for BeautyLabelActivity: onStart opens SearchPostResultActivity through
 * NavUtils.startActivityGuarded, and onStop finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class BeautyLabelListener implements PanelToggleListener
{
    final BeautyLabelActivity activity;

    BeautyLabelListener(BeautyLabelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        NavUtils.startActivityGuarded(activity, SearchPostResultActivity.class);
    }

    @Override
    public void onStop()
    {
        activity.finish();
    }
}
