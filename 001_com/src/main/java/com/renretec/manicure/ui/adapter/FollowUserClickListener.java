/*
 * Opens the personal center of the user bound to one follow-user row when its avatar is tapped,
 * using the adapter's context for navigation.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.FollowUserEntity;
import com.renretec.manicure.util.NavUtils;

class FollowUserClickListener implements View.OnClickListener{
	final FollowUserAdapter adapter;
	final FollowUserEntity.FollowUser user;
	
	FollowUserClickListener(FollowUserAdapter adapter, FollowUserEntity.FollowUser user){
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		NavUtils.openPersonCenter(adapter.context, user.userInfo);
	}
}
