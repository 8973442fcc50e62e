/*
 * Task that polls every 100 ms until CountryManager is loaded, then builds the city list and posts
 * the adapter update through the activity's handler.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.util.CountryManager;

class CityListLoadRunnable implements Runnable
{
    final CityListActivity2 activity;

    CityListLoadRunnable(CityListActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Wait until the city data is available
        while (!CountryManager.loaded)
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // active is checked only after the wait, so a screen closed meanwhile builds nothing.
        if (activity.active)
        {
            activity.buildCityList();

            // A null or empty list posts nothing, leaving the adapter as it was.
            if (activity.cities != null && activity.cities.size() != 0)
                activity.handler.post(new CityListUpdateRunnable(this));
        }
    }
}
