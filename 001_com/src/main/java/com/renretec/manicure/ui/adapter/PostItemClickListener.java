/*
 * Handles a tap on a user-post row: the adapter's whole item list replaces the posts in PostCache,
 * then PostDetailActivity opens with the row index under "post_position". That index refers to the
 * list just cached, and the adapter's context must be an Activity for the cast.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.util.NavUtils;

	class PostItemClickListener implements View.OnClickListener {

		final PostUserAdapter adapter;
		final int position;

		PostItemClickListener(PostUserAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			PostCache.replacePosts(adapter.items);
			
			Bundle args = new Bundle();
			args.putInt("post_position", position);
			NavUtils.startActivityWithBundle((Activity) adapter.context, PostDetailActivity.class, args);
		}
	}
