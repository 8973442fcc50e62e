/*
 * Opens OtherPersonCenterActivity for the author of a post, passing the post's userInfo as a
 * serializable extra under "user". It holds the post itself rather than a position, and it is only
 * attached when that post has user info. The adapter's context is cast to Activity, so the adapter
 * must be created with one.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.util.NavUtils;

	class PostUserAvatarClickListener implements View.OnClickListener {

		final PostUserAdapter adapter;
		final PostEntity.Post post;

		PostUserAvatarClickListener(PostUserAdapter adapter, PostEntity.Post post) {
			this.adapter = adapter;
			this.post = post;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", post.userInfo);
			NavUtils.startActivityWithBundle((Activity) adapter.context, 
					OtherPersonCenterActivity.class, bundle);
		}
	}
