/*
 * Binds Album items into listitem_album_list3 rows with a title, up to three thumbnails and a more
 * button. getView reuses a cached AlbumViewHolder and hides every thumbnail and resets it to a
 * placeholder. It then shows only the slots the album's imageList fills. Two listeners built
 * around the row's album are attached: AlbumDetailClickListener on the row and
 * AlbumActionClickListener on the more button. Both cast this adapter's context to Activity.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.res.ResourceIds;
import com.renretec.manicure.ui.ImageListAdapter;

/**
 * 专辑适配器
 */
public class MyAlbumAdapter extends ImageListAdapter<Album> {

	private LayoutInflater inflater;
	/**
	 * Package-private so AlbumDetailClickListener can read it on each tap; when it is null, the
	 * detail screen gets no "user" extra.
	 */
	UserInfoEntity userInfo;

	public MyAlbumAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final AlbumViewHolder holder;
		if (view == null) {
			holder = new AlbumViewHolder();
			view = inflater.inflate(R.layout.listitem_album_list3, null);
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.imageRow = (LinearLayout) view.findViewById(R.id.image_row);
			holder.images = new ImageView[3];
			holder.images[0] = (ImageView) view.findViewById(R.id.item_icon);
			holder.images[1] = (ImageView) view.findViewById(R.id.item_icon1);
			holder.images[2] = (ImageView) view.findViewById(R.id.item_icon2);
			holder.title = (TextView) view.findViewById(R.id.title_text);
			holder.moreButton = (ImageView) view.findViewById(R.id.more_button);
			view.setTag(holder);
		} else {
			holder = (AlbumViewHolder) view.getTag();
		}

		// Every slot and the image row start hidden, because a recycled row may still show the
		// previous album's layout.
		holder.images[0].setVisibility(View.GONE);
		holder.imageRow.setVisibility(View.GONE);
		holder.images[1].setVisibility(View.GONE);
		holder.images[2].setVisibility(View.GONE);

		final Album album = getItems().get(position);
		// 未设置颜色时按位置轮流分配
		if(album.drawableColor == 0){
			// The colour is stored on the album, so it stays fixed after recycling; with four ids,
			// position 6 would take iconIds[2].
			album.drawableColor = ResourceIds.iconIds[position % ResourceIds.iconIds.length];
		}

		if (album.collectTitle != null && !TextUtils.isEmpty(album.collectTitle)) {
			holder.title.setText(album.collectTitle);
		} else {
			holder.title.setText("");
		}
		// A new listener on each bind makes a recycled container open the album now at this
		// position, not the one it showed before.
		holder.container.setOnClickListener(new AlbumDetailClickListener(this, album));
		// Placeholders are set before any loading, so hidden or still-loading slots never show
		// another album's pictures.
		for (int num=0; num<3; num++) {
			holder.images[num].setImageDrawable(context.getResources().getDrawable(
					R.drawable.full_empty_image_default));
		}
		// A null imageList keeps all slots hidden. With 0 or 1 entries only the first slot shows,
		// without the image row. With 2 entries two slots show, and with 3 or more the first three
		// show, so a six-image album still shows three.
		if (album.imageList != null) {
			int size = album.imageList.size();
			if (size == 0 || size == 1) {
				holder.images[0].setVisibility(View.VISIBLE);
				if (size == 1) {
					loadImageWithFade(holder.images[0], album.imageList.get(0), 0, 0, 0, 0);
				}
			} else if (size == 2) {
				holder.imageRow.setVisibility(View.VISIBLE);
				holder.images[0].setVisibility(View.VISIBLE);
				holder.images[1].setVisibility(View.VISIBLE);
				loadImageWithFade(holder.images[0], album.imageList.get(0), 0, 0, 0, 0);
				loadImageWithFade(holder.images[1], album.imageList.get(1), 0, 0, 0, 0);
			} else {
				holder.imageRow.setVisibility(View.VISIBLE);
				holder.images[0].setVisibility(View.VISIBLE);
				holder.images[1].setVisibility(View.VISIBLE);
				holder.images[2].setVisibility(View.VISIBLE);
				loadImageWithFade(holder.images[0], album.imageList.get(0), 0, 0, 0, 0);
				loadImageWithFade(holder.images[1], album.imageList.get(1), 0, 0, 0, 0);
				loadImageWithFade(holder.images[2], album.imageList.get(2), 0, 0, 0, 0);
			}
		}

		// The more button opens the AlbumDialogs edit dialog for this row's album.
		holder.moreButton.setOnClickListener(new AlbumActionClickListener(this, album));

		return view;
	}

}
