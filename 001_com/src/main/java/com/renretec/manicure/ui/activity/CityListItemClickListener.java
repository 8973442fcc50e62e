/*
 * Finishes CityListActivity2 with the tapped city's name, shifting the position down by one so row
 * 1 maps to cities index 0 and taps on row 0 are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;


class CityListItemClickListener implements AdapterView.OnItemClickListener
{
    final CityListActivity2 activity;

    CityListItemClickListener(CityListActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 is the list header
        if (position >= 1)
            activity.finishWithCity(activity.cities.get(position - 1).name);
    }
}
