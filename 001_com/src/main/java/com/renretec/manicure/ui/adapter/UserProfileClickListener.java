/*
 * Opens the person center for the user bound to a row, passing the adapter's context.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.util.NavUtils;

class UserProfileClickListener implements View.OnClickListener{
	final UserFollowAdapter adapter;
	final UserInfoEntity user;
	UserProfileClickListener(UserFollowAdapter adapter, UserInfoEntity user){
		this.adapter = adapter;
		this.user = user;
	}
	@Override
	public void onClick(View v) {
		NavUtils.openPersonCenter(adapter.context, user);
	}
}
