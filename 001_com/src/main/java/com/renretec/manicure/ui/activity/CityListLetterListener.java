/*
 * Jumps CityListActivity2's list to the position stored for a picked index letter, and briefly
 * shows that letter in an overlay.
 */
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
        // Together both checks require an adapter, a letter index and a non-null position for the
        // letter; any other letter leaves the list where it is.
        if (activity.adapter != null && activity.adapter.getLetterIndex() != null
                && (!activity.adapter.getLetterIndex().containsKey(tag) || activity.adapter.getLetterIndex().get(tag) != null))
            if (activity.adapter.getLetterIndex().containsKey(tag))
            {
                int position = activity.adapter.getLetterIndex().get(tag);
                activity.listView.setSelection(position);
                activity.letterOverlay.setText(activity.adapter.getLetters()[position]);
                activity.letterOverlay.setVisibility(TextView.VISIBLE);
                // Removing the pending hide before posting it again restarts the 1500 ms timer, so
                // quick scrubbing keeps the overlay visible.
                activity.handler.removeCallbacks(activity.hideRunnable);
                activity.handler.postDelayed(activity.hideRunnable, 1500);
            }
    }
}
