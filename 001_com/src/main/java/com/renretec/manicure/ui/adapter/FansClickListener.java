/*
 * Opens OtherPersonCenterActivity for the user of a tapped fans row. It copies only userId,
 * userNick and userImage into a new UserInfoEntity passed as "user", and sends followType as the
 * int "follow_type". fans.user must be non-null, which FansAdapter ensures by attaching this
 * listener only in that case.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.FansEntity.Fans;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.util.NavUtils;

class FansClickListener implements View.OnClickListener {

	final FansAdapter adapter;
	final Fans fans;

	FansClickListener(FansAdapter adapter, Fans fans) {
		this.adapter = adapter;
		this.fans = fans;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		UserInfoEntity user = new UserInfoEntity();
		user.userId = fans.user.userId;
		user.userNick = fans.user.userNick;
		user.userImage = fans.user.userImage;
		bundle.putSerializable("user", user);
		bundle.putInt("follow_type", fans.followType);
		
		NavUtils.startActivityWithBundle((Activity) adapter.context,
				OtherPersonCenterActivity.class, bundle);
	}

}
