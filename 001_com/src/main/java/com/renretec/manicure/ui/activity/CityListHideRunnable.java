/*
 * Delayed task that hides CityListActivity2's letter overlay; CityListLetterListener posts it 1500
 * ms after each letter jump.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class CityListHideRunnable implements Runnable
{
    final CityListActivity2 activity;

    CityListHideRunnable(CityListActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.letterOverlay.setVisibility(View.GONE);
    }
}
