/*
 * Binds posts into rows that always use the compact layout, whose root is a PostItemView. Each row
 * hands the whole list and its position to bindData, along with the compact flag. That flag is
 * false unless the two-argument constructor sets it.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.PostItemView;

public class PostAdapter2 extends ImageListAdapter<PostEntity.Post> {

	public PostAdapter2(Context context) {
		super(context);
	}

	public PostAdapter2(Context context, boolean getNewVersion) {
		super(context);
		this.compact = getNewVersion;
	}
	
	private boolean compact;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostHolder holder = null;
		if (convertView == null) {
			holder = new PostHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_post_item_compact, null);
			// The inflated root is itself the PostItemView, so the cast needs no view lookup.
			holder.postView = (PostItemView)convertView;
			convertView.setTag(holder);
		} else
			holder = (PostHolder)convertView.getTag();
		
		holder.postView.bindData(context, items, position,compact);
		return convertView;
	}
}
