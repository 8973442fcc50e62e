/*
 * Binds Album items into listitem_album_list rows, each showing a title and up to three thumbnails
 * taken from the album's imageList. getView reuses a cached AlbumListViewHolder, hides and resets
 * every thumbnail and the title, then shows only what this album fills. It also attaches a new
 * AlbumListClickListener that captures the row's album. getItems and loadImageWithFade come from
 * ImageListAdapter.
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
 * 专辑列表适配器
 * 
 */
public class AlbumListAdapter extends ImageListAdapter<Album> {

	/**
	 * Album list rows like MyAlbumAdapter but without a more button. Tapping a row opens the album
	 * detail list.
	 */
	private LayoutInflater inflater;

	public AlbumListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	public String title;
	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * AlbumListClickListener reads this when a row is tapped, not when it is bound; while it is
	 * null, the "user" extra is left out.
	 */
	UserInfoEntity userInfo;
	
	public void setTitle(String title){
		this.title = title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final AlbumListViewHolder holder;
		// Only a newly inflated row looks up its views; a recycled row takes back the holder
		// stored in its tag.
		if (view == null) {
			holder = new AlbumListViewHolder();
			view = inflater.inflate(R.layout.listitem_album_list, null);
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.imageRow = (LinearLayout) view.findViewById(R.id.image_row);
			holder.images = new ImageView[3];
			holder.images[0] = (ImageView) view.findViewById(R.id.item_icon);
			holder.images[1] = (ImageView) view.findViewById(R.id.item_icon1);
			holder.images[2] = (ImageView) view.findViewById(R.id.item_icon2);
			holder.title = (TextView) view.findViewById(R.id.title_text);
			view.setTag(holder);
		} else {
			holder = (AlbumListViewHolder) view.getTag();
		}

		// Everything starts hidden because the view may be recycled; the size branches below turn
		// back on only what this album uses.
		holder.images[0].setVisibility(View.GONE);
		holder.imageRow.setVisibility(View.GONE);
		holder.images[1].setVisibility(View.GONE);
		holder.images[2].setVisibility(View.GONE);

		final Album album = getItems().get(position);
		// The colour is written back to the album, so it stays with the album once set; if iconIds
		// had four entries, position 6 would take iconIds[2].
		if(album.drawableColor == 0){
			album.drawableColor = ResourceIds.iconIds[position % ResourceIds.iconIds.length];
		}

		// Setting the text to blank keeps a recycled row from showing the previous album's title.
		if (album.collectTitle != null && !TextUtils.isEmpty(album.collectTitle)) {
			holder.title.setText(album.collectTitle);
		} else {
			holder.title.setText("");
		}
		// A new listener on each bind ties the tap to the album now at this position.
		holder.container.setOnClickListener(new AlbumListClickListener(this, album));

		// Placeholders go in first, so slots that are still loading never keep an earlier picture.
		for (int num=0; num<3; num++) {
			holder.images[num].setImageResource(R.drawable.full_empty_image_default);
		}
		// A null imageList leaves all slots hidden. With 0 or 1 entries only the first slot shows,
		// without the image row. With 2 entries two slots show, and with 3 or more the first three
		// show, so a five-image album still shows three.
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

		return view;
	}

}
