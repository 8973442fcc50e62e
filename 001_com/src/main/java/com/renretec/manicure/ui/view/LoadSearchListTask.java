/*
 * Reads the search history for the view's current type and hands the list to the UI thread. There,
 * PostSearchListTask decides whether to show it.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;

import java.util.ArrayList;

class LoadSearchListTask implements Runnable {
	final CustomSearchHotAndHistoryView view;

	LoadSearchListTask(CustomSearchHotAndHistoryView view) {
		this.view = view;
	}

	@Override
	public void run() {
		ArrayList<String> list = null;

		// Lookups are serialized by locking on the view's context object.
		synchronized (view.context) {
			// Loads the stored search history for the current search type
			switch (view.msgType) {
			// Each msgType from 0 to 4 maps to one SearchType. Any other value leaves list null.
			case 0:
				list = SearchHistoryDao.getInstance(view.context).getHistory(
						SearchType.domanicure);
				break;
			case 1:
				list = SearchHistoryDao.getInstance(view.context).getHistory(
						SearchType.store);
				break;
			case 2:
				list = SearchHistoryDao.getInstance(view.context).getHistory(
						SearchType.beauty_post);
				break;
			case 3:
				list = SearchHistoryDao.getInstance(view.context).getHistory(
						SearchType.user);
				break;
			case 4:
				list = SearchHistoryDao.getInstance(view.context).getHistory(
						SearchType.inhome_store);
				break;
			}
		}

		view.activity.runOnUiThread(new PostSearchListTask(this, list));
	}
}
