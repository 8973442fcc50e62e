/*
 * Opens the person center for a post's user info when the bound view is clicked, using the
 * adapter's context as the starting Activity.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.util.NavUtils;

class AlbumContentUserClickListener implements View.OnClickListener{
	final AlbumContentAdapter adapter;
	final PostEntity.Post post;
	
	AlbumContentUserClickListener(AlbumContentAdapter adapter, PostEntity.Post post) {
		this.adapter = adapter;
		this.post = post;
	}
	@Override
	public void onClick(View v) {
		Bundle params = new Bundle();
		if (post.userInfo != null) {
			params.putSerializable("user", post.userInfo);
		}
		// The adapter's context must be an Activity, or this cast throws ClassCastException.
		// userInfo is passed on even when it is null.
		NavUtils.openPersonCenter((Activity)adapter.context, post.userInfo);
	}
}
