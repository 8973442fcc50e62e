/*
 * Handles the tag update response. Errors are only logged and the current tags stay. A success
 * body is parsed and replaces manager.searchTag only when its code is 1; any other code leaves the
 * locally loaded tags in place.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.net.ResultListener;

class TagUpdateCallback implements ResultListener {
	
	final SearchTagManager manager;
	
	TagUpdateCallback(SearchTagManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info("SearchTools", "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		
	}

	@Override
	public void onSuccess(int what, int requestCode, String result, String debug, Object obj) {
		Logger.info("SearchTools", "status:" + what
				+ ", requestCode:" + requestCode
				+ ", result:" + result);
		
		SearchTagEntity update = new SearchTagEntity(result);
		if (update.code == 1) {
			manager.searchTag = update;
		}
	}
}
