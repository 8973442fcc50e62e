/*
 * Opens the personal center of the user behind a tapped row in the follows list.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.FollowUserEntity;
import com.renretec.manicure.util.NavUtils;

class PersonFollowsItemClickListener implements AdapterView.OnItemClickListener {
	
	final PersonFollowsFragment owner;
	
	PersonFollowsItemClickListener(PersonFollowsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 maps to item 0; position 0 and out-of-range positions are ignored.
		if (position - 1 < 0 || position - 1 >= owner.adapter.getItems().size()) {
			return;
		}
		FollowUserEntity.FollowUser user = owner.adapter.getItems().get(position - 1);
		NavUtils.openPersonCenter(owner.getActivity(), user.userInfo);
	}
	
}
