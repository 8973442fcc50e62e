/*
 * Runs on the thread started by SearchTagManager.loadTags. It fills manager.searchTag from the
 * bundled asset JSON, then posts TagUpdateRunnable to the manager's handler so the online check
 * starts only after local tags exist.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.SearchTagEntity;

class LocalTagLoadRunnable implements Runnable {
	final SearchTagManager manager;
	
	LocalTagLoadRunnable(SearchTagManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		//load local search tag json
		String json = AssetLoader.readAssetText(manager.context, "search/search_tag.json");
		manager.searchTag = new SearchTagEntity(json);
		
		//check online update
		manager.handler.post(new TagUpdateRunnable(this));
	}
}
