/*
 * Handles a letter picked on the region screen's index bar. The letter is looked up in the
 * adapter's letter-to-position map, the list jumps to that position, and the section text is shown
 * in the overlay. The activity's letterListener is then queued to run 1500 ms later.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.ui.view.OnTagSelectedListener;

class RegionSelectListener implements OnTagSelectedListener {
    final ShopRegisterRegionActivity activity;

    RegionSelectListener(ShopRegisterRegionActivity activity) {
        this.activity = activity;
    }

    // Scrolls the region list to the section of the touched letter and shows that letter briefly.
    @Override
    public void onTagSelected(String tag) {
        if (activity.regionAdapter != null) {
            if (activity.regionAdapter.getLetterIndex() != null) {
                // A letter mapped to null is skipped here, because unboxing it into an int below
                // would throw.
                if (activity.regionAdapter.getLetterIndex().containsKey(tag) && activity.regionAdapter.getLetterIndex().get(tag) == null)
                    return;

                if (activity.regionAdapter.getLetterIndex().containsKey(tag)) {
                    int position = activity.regionAdapter.getLetterIndex().get(tag);
                    activity.regionList.setSelection(position);

                    // The sections array is indexed by list position, not by letter.
                    activity.overlayText.setText(activity.regionAdapter.getSections()[position]);
                    activity.overlayText.setVisibility(View.VISIBLE);
                    // Removing the pending callback first restarts the 1500 ms delay on every
                    // touch, so quick touches don't cut the overlay short.
                    activity.handler.removeCallbacks(activity.letterListener);
                    activity.handler.postDelayed(activity.letterListener, 1500);
                }
            }
        }
    }
}
