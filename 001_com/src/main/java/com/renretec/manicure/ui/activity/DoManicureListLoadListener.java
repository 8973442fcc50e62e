/*
 * Connects the goods waterfall list's pull events to DoManicureListActivity. Pull-to-refresh calls
 * refreshGoods(false), and load-more requests the next page. A pull start shows the last refresh
 * time stored under the activity's TAG.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;

class DoManicureListLoadListener implements WaterfallListener {

	final DoManicureListActivity activity;

	DoManicureListLoadListener(DoManicureListActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onRefresh() {
		activity.refreshGoods(false);
	}

	@Override
	public void onLoadMore() {
		activity.requestGoods();
	}

	@Override
	public void onPullStart() {
		activity.goodsListView
				.setHeaderText(RefreshTimePrefs
						.getRefreshTimeText(activity, activity.TAG), true);
	}

	@Override
	public void onScrollBack() {
	}
}
