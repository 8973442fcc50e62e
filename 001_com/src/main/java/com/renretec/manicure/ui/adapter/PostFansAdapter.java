/*
 * Binds the fan list to rows and recycles each row's views through a FansViewHolder2 kept in the
 * row's tag. Each bind rewrites the name, avatar and counts, so a recycled row does not show the
 * previous fan's values. Rows without userInfo are blanked and lose their click listener. Avatars
 * are loaded through the inherited loadImage.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostFansEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;

public class PostFansAdapter extends ImageListAdapter<PostFansEntity.PostFans>
{
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater inflater;

	public PostFansAdapter(Context context)
	{
		super(context);

		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FansViewHolder2 holder = null;
		if (convertView == null)
		{
			// The row is inflated with a null root, so the inflater does not apply the layout
			// params of the item layout's root and the list assigns its own.
			convertView = inflater.inflate(R.layout.list_item_fans, null);

			holder = new FansViewHolder2(this);
			holder.avatar = (CircleImageView2) convertView.findViewById(R.id.fans_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.fansText = (TextView) convertView.findViewById(R.id.fans_num);
			holder.typeText = (TextView) convertView.findViewById(R.id.type_text);
			holder.postText = (TextView) convertView.findViewById(R.id.post_str);
			
			// The holder is stored in the tag so that the else branch can recover it when the list
			// hands this view back.
			convertView.setTag(holder);
		}
		else
		{
			holder = (FansViewHolder2) convertView.getTag();
		}
		
		final PostFansEntity.PostFans fans = getItems().get(position);

		// A row without userInfo is cleared and gets no click listener.
		if (fans.userInfo != null)
		{
			// An empty nickname clears the text a recycled row may still hold.
			if (!TextUtils.isEmpty(fans.userInfo.userNick))
			{
				holder.nameText.setText(fans.userInfo.userNick);
			}
			else
			{
				holder.nameText.setText("");
			}

			// The avatar is loaded only for a non-empty URL, otherwise the old image is cleared.
			if (!TextUtils.isEmpty(fans.userInfo.userImage))
				loadImage(holder.avatar, fans.userInfo.userImage, 0);
			else
				holder.avatar.setImageDrawable(null);

			// The empty-string prefix turns the count into text; passing the int alone would make
			// setText read it as a string resource id.
			holder.fansText.setText("" + fans.userInfo.fansNum);
			holder.postText.setText("" + fans.userInfo.postNum);
			// userType 0, 1 and 2 choose the personal, shop or organization label and background,
			// and any other value changes neither.
			switch (fans.userInfo.userType)
			{
				case 0:
					holder.typeText.setText(context.getString(R.string.post_center_bottom_bar_type_self));
					holder.typeText.setBackgroundResource(R.drawable.bg_personal);
					break;
				case 1:
					holder.typeText.setText(context.getString(R.string.post_center_bottom_bar_type_shop));
					holder.typeText.setBackgroundResource(R.drawable.bg_store);
					break;
				case 2:
					holder.typeText.setText(context.getString(R.string.post_center_bottom_bar_type_organization));
					holder.typeText.setBackgroundResource(R.drawable.bg_company);
					break;
			}

			// A new listener is bound on every call because a recycled row may now show a
			// different fan.
			convertView.setOnClickListener(new PostFanProfileClickListener(this, fans));
		}
		else
		{
			holder.nameText.setText("");
			holder.avatar.setImageDrawable(null);
			holder.fansText.setText("");
			holder.postText.setText("");
			holder.typeText.setText("");
			holder.typeText.setBackgroundResource(0);
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
