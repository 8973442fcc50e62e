/*
 * Binds the common-list base to topic entries; each hook returns null or does nothing, so the base
 * receives no adapter, no items and no click handling.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.TopicEntity;
import com.renretec.manicure.ui.ImageListAdapter;

import java.util.ArrayList;

public class TopicFragment extends BaseCommonListFragment<TopicEntity.Topic> {

	@Override
	protected ImageListAdapter createAdapter() {
		return null;
	}

	@Override
	protected ArrayList<TopicEntity.Topic> getItems() {
		return null;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

}
