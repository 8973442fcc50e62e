/*
 * Click handler for the tab at a fixed position in PagerSlidingTabStrip. It tags the clicked view
 * with that position and passes it to the strip's onTabClickListener if one is set. It then
 * switches the pager to that page in every case.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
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
