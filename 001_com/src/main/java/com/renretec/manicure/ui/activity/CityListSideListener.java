/*
 * Header callbacks for CityListActivity2: the more action starts locating, and tapping a header
 * city finishes the activity with that city, just as a list pick does.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.CityHeaderListener;

class CityListSideListener implements CityHeaderListener
{
    final CityListActivity2 activity;

    CityListSideListener(CityListActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMoreClick()
    {
        activity.startLocating();
    }

    @Override
    public void onCityClick(String city)
    {
        activity.finishWithCity(city);
    }
}
