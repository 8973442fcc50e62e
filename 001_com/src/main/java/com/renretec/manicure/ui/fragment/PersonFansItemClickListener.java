/*
 * Handles taps on the fans list by mapping the tapped row to a fan entry, then opening that user's
 * personal center with a summary user object and the follow relation.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.FansEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.util.NavUtils;

import java.util.List;

class PersonFansItemClickListener implements AdapterView.OnItemClickListener {
	
	final PersonFansFragment owner;
	
	PersonFansItemClickListener(PersonFansFragment fragment) {
		owner = fragment;
	}

	@SuppressWarnings("rawtypes")	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List list = owner.adapter.getItems();
		// Row positions are one ahead of adapter items, so position 1 maps to item 0; position 0
		// and positions past the last item are ignored.
		if (position - 1 < 0 || position - 1 >= owner.adapter.getItems().size()) {
			return;
		}
		Bundle bundle = new Bundle();
		FansEntity.Fans fans = (FansEntity.Fans) list.get(position - 1);
		// Only the id, nickname and image are copied into a fresh user object, which is passed
		// under "user" next to "follow_type".
		UserInfoEntity user = new UserInfoEntity();
		user.userId = fans.user.userId;
		user.userNick = fans.user.userNick;
		user.userImage = fans.user.userImage;
		bundle.putSerializable("user", user);
		bundle.putInt("follow_type", fans.followType);
		NavUtils.startActivityWithBundle(owner.getActivity(), OtherPersonCenterActivity.class, bundle);
	}
	
}
