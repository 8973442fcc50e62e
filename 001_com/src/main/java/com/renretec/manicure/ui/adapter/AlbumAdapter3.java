/*
 * Binds album rows for a list: each row shows a title, a detail text, a fan count and up to three
 * images loaded through the inherited loadImageWithFade. Views are looked up once when a row is
 * inflated, cached in an AlbumViewHolder2 stored as the row's tag, and reused when the list hands
 * back a recycled row.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.ui.ImageListAdapter;

public class AlbumAdapter3 extends ImageListAdapter<Album> {
	private LayoutInflater inflater;

	public AlbumAdapter3(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder2 albumViewHolder = null;
		if (null == convertView) {
			albumViewHolder = new AlbumViewHolder2();
			convertView = inflater.inflate(R.layout.activity_live_video_list_item, null);
			albumViewHolder.images = new ImageView[3];
			albumViewHolder.images[0] = (ImageView) convertView.findViewById(R.id.album_item_home_image);
			albumViewHolder.images[1] = (ImageView) convertView.findViewById(R.id.album_item_image_1);
			albumViewHolder.images[2] = (ImageView) convertView.findViewById(R.id.album_item_image_2);
			albumViewHolder.titleView = (TextView) convertView.findViewById(R.id.album_item_title);
			albumViewHolder.detailView = (TextView) convertView.findViewById(R.id.album_item_content);
			albumViewHolder.fansView = (TextView) convertView.findViewById(R.id.album_item_favor);
			convertView.setTag(albumViewHolder);
		} else {
			albumViewHolder = (AlbumViewHolder2) convertView.getTag();
		}

		// With a null or empty list the row is returned without binding, so a recycled row keeps
		// whatever it showed before.
		if (items != null && items.size() >0) {
			Album album = items.get(position);
			
			if (null != album) {
				albumViewHolder.titleView.setText(album.collectTitle);
				albumViewHolder.detailView.setText(album.collectDetail);
				albumViewHolder.fansView.setText("" + album.fansNum);
				
				// Blank all three slots first, because a recycled row may still hold the previous
				// album's images; an album with one image would otherwise show two old ones.
				for (ImageView imageView : albumViewHolder.images) {
					imageView.setImageDrawable(null);
				}
				if (album.imageList != null && album.imageList.size() > 0) {
					int imageIndex = 0;
					// at most three images are shown
					for(imageIndex = 0; imageIndex < album.imageList.size(); imageIndex ++) {
						// The holder has three slots, so with five images indexes 0, 1 and 2 load
						// and index 3 ends the loop.
						if(imageIndex == 3) {
							break;
						}
						loadImageWithFade(albumViewHolder.images[imageIndex], album.imageList.get(imageIndex), 0, 0, 0, 0);
					}
				}
			}
		}
		return convertView;
	}

}
