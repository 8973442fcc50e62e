package com.renretec.manicure.ui.view;

import android.view.View;

/**
 * Handles a click on one tab of the strip. An optional onTabClickListener receives the view with
 * the tab position stored as its tag, and the strip's pager then moves to that position whether or
 * not a listener exists.
 */
class TabItemClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabItemClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.strip.onTabClickListener != null) {
            view.setTag(this.position);
            this.strip.onTabClickListener.onClick(view);
        }
        this.strip.pager.setCurrentItem(this.position);
    }
}
