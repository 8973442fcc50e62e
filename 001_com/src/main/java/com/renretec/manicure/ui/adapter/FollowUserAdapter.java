/*
 * Binds followed users into rows with avatar, nickname, fan and post counts, and a type label.
 * Each item's userInfo is dereferenced without a check, so it must be non-null. An avatar tap goes
 * to a FollowUserClickListener built per row, which opens that user's personal center.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FollowUserEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;

public class FollowUserAdapter extends ImageListAdapter<FollowUserEntity.FollowUser> {

	private LayoutInflater inflater;

	public FollowUserAdapter(Context context) {
		super(context);

		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		FollowUserHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_follow_user, null);
			holder = new FollowUserHolder();
			holder.avatarView = (CircleImageView2) convertView
					.findViewById(R.id.img_header);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.fansView = (TextView) convertView
					.findViewById(R.id.txt_fansnum);
			holder.tagView = (TextView) convertView
					.findViewById(R.id.txt_type);
			holder.postsView = (TextView) convertView
					.findViewById(R.id.txt_postnum);

			convertView.setTag(holder);
		} else {
			holder = (FollowUserHolder) convertView.getTag();
		}

		FollowUserEntity.FollowUser user = getItems().get(index);
		if (user.userInfo.userNick != null
				&& !TextUtils.isEmpty(user.userInfo.userNick)) {
			holder.nameView.setText(user.userInfo.userNick);
		} else {
			// Cleared explicitly, so a recycled row does not keep the previous user's name.
			holder.nameView.setText("");
		}
		if (user.userInfo.userImage != null
				&& !TextUtils.isEmpty(user.userInfo.userImage)) {
			loadImage(holder.avatarView, user.userInfo.userImage,0);
		} else {
			// Clearing the drawable stops a recycled row from showing the previous user's avatar.
			holder.avatarView.setImageDrawable(null);
		}
		holder.fansView.setText(user.fansNum + "");
		holder.postsView.setText(user.postNum + "");

		// userType 0, 1 and 2 set the people, technician and store labels with their backgrounds;
		// any other value leaves the recycled row's label.
		switch (user.userInfo.userType) {
		case 0:
			holder.tagView.setText(context.getString(R.string.people));
			holder.tagView.setBackgroundResource(R.drawable.tag_people_bg);
			break;
		case 1:
			holder.tagView.setText(context.getString(R.string.technician));
			holder.tagView.setBackgroundResource(R.drawable.tag_junior_bg);
			break;
		case 2:
			holder.tagView.setText(context.getString(R.string.store));
			holder.tagView.setBackgroundResource(R.drawable.tag_middle_bg);
			break;

		default:
			break;
		}
		
		holder.avatarView.setOnClickListener(new FollowUserClickListener(this, user));

		return convertView;
	}
}
