/*
 * Runnable that fills a CustomSearchHotAndHistoryView's hot-word section from one SearchHotEntity.
 * It then calls ImageHelper.save with the keyword and type captured at construction.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import com.renretec.manicure.entity.SearchHotEntity;
import com.renretec.manicure.net.ImageHelper;

class SearchHotUpdateTask implements Runnable {

	final CustomSearchHotAndHistoryView owner;
	final SearchHotEntity entry;
	final String keyword;
	final String type;
	
	SearchHotUpdateTask(CustomSearchHotAndHistoryView owner, SearchHotEntity entry, String keyword, String type) {
		this.owner = owner;
		this.entry = entry;
		this.keyword = keyword;
		this.type = type;
	}

	@Override
	public void run() {
		// These calls change views, so run must execute on the UI thread.
		owner.hotTitleView.setVisibility(View.VISIBLE);
		owner.hotWordsView.setWords(owner.context, entry.hotList);
		ImageHelper.save(owner.context, keyword, type);
	}

}
