package com.renretec.manicure.ui.activity;

import android.widget.TextView;

import com.renretec.manicure.ui.view.OnTagSelectedListener;

class CityListLetterListener implements OnTagSelectedListener
{

    final CityListActivity2 activity;

    CityListLetterListener(CityListActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag)
    {
        if (activity.cityAdapter != null && activity.cityAdapter.getLetterIndexMap() != null
                && (!activity.cityAdapter.getLetterIndexMap().containsKey(tag) || activity.cityAdapter.getLetterIndexMap().get(tag) != null))
            if (activity.cityAdapter.getLetterIndexMap().containsKey(tag))
            {
                int position = (Integer) activity.cityAdapter.getLetterIndexMap().get(tag);
                activity.cityListView.setSelection(position);
                activity.letterOverlay.setText(activity.cityAdapter.getSections()[position]);
                activity.letterOverlay.setVisibility(TextView.VISIBLE);
                activity.handler.removeCallbacks(activity.hideOverlayRunnable);
                activity.handler.postDelayed(activity.hideOverlayRunnable, 1500);
            }
    }
}
