/*
 * Holds the current search tags for the process. loadTags starts LocalTagLoadRunnable, which reads
 * the asset JSON and then posts TagUpdateRunnable to the handler, which calls checkUpdate.
 * TagUpdateCallback then replaces searchTag when the server reports a newer set. getSearchTag
 * returns null until the local load finishes. The handler belongs to the thread that first creates
 * the instance.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.os.Handler;

import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SearchTagManager {
	private static SearchTagManager manager;
	
	Context context;
	SearchTagEntity searchTag;
	Handler handler = new Handler();
	
	private SearchTagManager(Context context) {
		this.context = context;
	}
	
	public static SearchTagManager getInstance(Context context) {
		if (manager == null)
			manager = new SearchTagManager(context);
		return manager;
	}
	
	/**
	 * searchTag must already be loaded, since its version is sent. need_old is always "0".
	 */
	final void checkUpdate(Context cxt) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", searchTag.version + "");
		params.put("need_old", "0");
		
		BaseRequest.create(context)
			.setMethod("post")
			.setUrl("http://mapp.appserver.example/mapi/check_tag_update")
			.putParams(params)
			.setListener(new TagUpdateCallback(this))
			.execute();
	}
	
	public SearchTagEntity getSearchTag() {
		return searchTag;
	}
	
	public void loadTags(Context cxt) {
		new Thread(new LocalTagLoadRunnable(this)).start();
	}
}
