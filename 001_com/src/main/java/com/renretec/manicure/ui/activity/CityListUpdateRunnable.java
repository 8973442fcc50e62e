/*
 * Task that CityListLoadRunnable posts through the activity's handler; it hands the built cities
 * list to the adapter.
 */
package com.renretec.manicure.ui.activity;

class CityListUpdateRunnable implements Runnable
{
    final CityListLoadRunnable loadRunnable;

    CityListUpdateRunnable(CityListLoadRunnable loadRunnable)
    {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run()
    {
        loadRunnable.activity.adapter.setCities(loadRunnable.activity.cities);
    }
}
