/*
 * Album tile with a title and three image views placed in a square block whose side is half the
 * screen width less 20dp. onFinishInflate binds the three views into the inherited imageViews
 * array and sizes the block. setData fills the views from the album's image list by index.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.ui.ScalableImageLayout;
import com.renretec.manicure.util.AppUtils;

public class AlbumCollectItemView3 extends ScalableImageLayout {

	private TextView titleView;
	private int imageSize;

	public AlbumCollectItemView3(Context context) {
		super(context);
	}

	public AlbumCollectItemView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlbumCollectItemView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		imageViews = new ImageView[] { (ImageView) this.findViewById(R.id.first_image), (ImageView) this.findViewById(R.id.second_image),
				(ImageView) this.findViewById(R.id.third_image)};
		titleView = (TextView) this.findViewById(R.id.title);
		// Same size rule as the other album tiles, e.g. 510 on a 1080px screen if 20dp is 60px.
		imageSize = (AppUtils.getScreenWidth(getContext()) - AppUtils.dpToPx(getContext(), 20.0F)) / 2;
		this.findViewById(R.id.images).setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
	}

	public void setData(Album album) {
		if (album != null) {
			titleView.setText(album.collectTitle + "");
			if (album.imageList != null && album.imageList.size() > 0) {
				for (int i = 0; i < album.imageList.size(); i++) {
					// Images beyond the third are ignored, and with fewer images the remaining
					// views are not touched.
					if (i < imageViews.length) {
						// Every image is requested at half the block width and the full block
						// height, e.g. 255 by 510.
						loadImage(imageViews[i], album.imageList.get(i), imageSize / 2, imageSize, 0);
					}
				}
			}
		}
	}
}
