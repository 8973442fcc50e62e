/*
 * Runnable that shows the hot search title and fills the hot words view from the given data.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

import com.renretec.manicure.entity.SearchHotEntity;

class HotSearchUpdateTask implements Runnable {
	final CustomSearchHotAndHistoryView view;
	final Object hotData;

	HotSearchUpdateTask(CustomSearchHotAndHistoryView view, Object hotData) {
		this.view = view;
		this.hotData = hotData;
	}

	@Override
	public void run() {
		view.hotTitleView.setVisibility(View.VISIBLE);
		// The data must be a SearchHotEntity, or the cast throws.
		SearchHotEntity hotEntity = (SearchHotEntity) hotData;
		view.hotWordsView.setWords(view.context, hotEntity.hotList);
	}
}
