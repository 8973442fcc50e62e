/*
 * Panel toggle handler for CityListActivity2: onStart does nothing, and onStop finishes the
 * activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class CityListListener implements PanelToggleListener
{
    final CityListActivity2 activity;

    CityListListener(CityListActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
        activity.finish();
    }
}
