/*
 * Scroll listener that shows or hides the other-person center's contentLayout depending on how far
 * the header has scrolled off the top of the screen.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.extendviews.waterfall.WaterfallAbsListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallScrollListener;

class OtherCenterScrollListener implements WaterfallScrollListener {
	
	final OtherPersonCenterActivity activity;
	
	OtherCenterScrollListener(OtherPersonCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(WaterfallAbsListView listView,
			int scrollState) {
		
	}

	@Override
	public void onScroll(WaterfallAbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int[] location = new int[2];
        activity.headerView.getLocationOnScreen(location);
        // location[1] is the header's top on screen. It becomes negative once the header scrolls
        // above the top.
        int headerY = location[1];
        // The visibility checks make the animation start only on a change of state. With a content
        // height of 120, headerY -130 shows the layout and headerY -100 hides it.
        if (headerY <= -activity.contentLayout.getHeight() && activity.contentLayout.getVisibility() == View.GONE) {
        	activity.contentLayout.startAnimation(activity.showAnimation);
        	activity.contentLayout.setVisibility(View.VISIBLE);
        }
        if (headerY > -activity.contentLayout.getHeight() && activity.contentLayout.getVisibility() == View.VISIBLE) {
        	activity.contentLayout.startAnimation(activity.hideAnimation);
        	activity.contentLayout.setVisibility(View.GONE);
        }
	}

}
