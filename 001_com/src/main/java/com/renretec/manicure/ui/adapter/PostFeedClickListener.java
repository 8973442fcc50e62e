/*
 * Handles a tap on a post-feed row by copying the adapter's full item list into PostCache and
 * opening PostDetailActivity with the row's index under "post_position". The adapter's context is
 * cast to Activity, so the adapter must be built from one.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.util.NavUtils;

class PostFeedClickListener implements android.view.View.OnClickListener {
	
	final PostFeedAdapter adapter; 
	final int position;

	PostFeedClickListener(PostFeedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PostCache.replacePosts(adapter.items);
		
		Bundle bundle = new Bundle();
		bundle.putInt("post_position", position);
		NavUtils.startActivityWithBundle((Activity) adapter.context, PostDetailActivity.class, bundle);
	}
}
