/*
 * Binds Fans items into listitem_fans rows showing avatar, nickname, a user-type label with a
 * coloured border, and follower and post counts. getView inflates and caches a FansViewHolder only
 * for new rows. It then resets the avatar and nickname before filling them from the entry's user,
 * when one is present. A FansClickListener goes on the avatar only for entries that have a user.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FansEntity.Fans;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;

/**
 * 粉丝列表适配器
 * 
 */
public class FansAdapter extends ImageListAdapter<Fans> {

	private LayoutInflater inflater;

	public FansAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView_ = convertView;
		// Only new rows are inflated and tagged; after this the holder is read back from the tag
		// for both new and recycled rows.
		if (convertView_ == null) {

			convertView_ = inflater.inflate(R.layout.listitem_fans, null);
			FansViewHolder holder = new FansViewHolder();
			holder.avatar = (CircleImageView2) convertView_.findViewById(R.id.item_avatar);
			holder.nickText = (TextView) convertView_.findViewById(R.id.nick_text);
			holder.followersText = (TextView) convertView_.findViewById(R.id.follow_fans_text);
			holder.typeText = (TextView) convertView_.findViewById(R.id.user_type_text);
			holder.postsText = (TextView) convertView_.findViewById(R.id.collection_text);
			convertView_.setTag(holder);

		}

		FansViewHolder holder = (FansViewHolder) convertView_.getTag();

		final Fans fans = getItems().get(position);
		
		// Defaults are set first, so a recycled row never keeps the previous fan's picture or name
		// when this entry lacks one; a non-empty userImage is passed to loadImage.
		holder.avatar.setImageResource(R.drawable.full_default_avatar_icon);
		holder.nickText.setText("");
		
		if (fans.user!= null) {
			if (fans.user.userNick != null && !TextUtils.isEmpty(fans.user.userNick)) {
				holder.nickText.setText(fans.user.userNick);
			}
			if(fans.user.userImage != null && !TextUtils.isEmpty(fans.user.userImage)) {
				loadImage(holder.avatar, fans.user.userImage, 0);
			}
		}
		
		if (fans.user != null) {
			// Types 0, 1 and 2 each set a label and border. Any other type clears the label and
			// border.
			switch(fans.user.userType){
			case 0:
				holder.typeText.setText(context.getString(R.string.user_type_follower));
				holder.typeText.setBackgroundResource(R.drawable.bluedge_cornerradius_5);
				break;
			case 1:
				holder.typeText.setText(context.getString(R.string.user_type_designer));
				holder.typeText.setBackgroundResource(R.drawable.orangedge_cornerradius_5);
				break;
			case 2:
				holder.typeText.setText(context.getString(R.string.user_type_merchant));
				holder.typeText.setBackgroundResource(R.drawable.reddedge_cornerradius_5);
				break;
			default:
				holder.typeText.setText("");
				holder.typeText.setBackgroundResource(0);
				break;
			}
		}
		
		// FansClickListener reads fans.user on every tap, so it is attached only when the user
		// exists. Otherwise the listener is cleared, which also drops a recycled row's old
		// listener.
		if (fans.user != null) {
			holder.avatar.setOnClickListener(new FansClickListener(this, fans));
		} else {
			holder.avatar.setOnClickListener(null);
		}
		// The counts become text by string concatenation, so a count of 12 shows as "12".
		holder.followersText.setText("" + fans.fansNum);
		holder.postsText.setText(""+fans.postNum);

		return convertView_;
	}

}
