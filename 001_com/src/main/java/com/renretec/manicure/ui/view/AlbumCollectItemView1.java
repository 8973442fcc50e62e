/*
 * Album tile with a title and one square cover image, sized to half the screen width less a
 * margin. onFinishInflate fills the inherited imageViews array and sizes the image. setData then
 * loads the album's first image into it, or shows a placeholder when there is none.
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

public class AlbumCollectItemView1 extends ScalableImageLayout {

	private TextView titleView;
	private int imageSize;

	public AlbumCollectItemView1(Context context) {
		super(context);
	}

	public AlbumCollectItemView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlbumCollectItemView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		imageViews = new ImageView[] { (ImageView) this.findViewById(R.id.image) };
		titleView = (TextView) this.findViewById(R.id.title);
		// Half of the screen width minus 20dp; on a 1080px screen where 20dp is 60px this gives
		// (1080 - 60) / 2 = 510.
		imageSize = (AppUtils.getScreenWidth(getContext()) - AppUtils.dpToPx(getContext(), 20.0F)) / 2;
		imageViews[0].setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
	}

	public void setData(Album album) {
		// A null album keeps the title text as it was and only resets the image.
		if (album == null) {
			imageViews[0].setImageResource(R.drawable.ic_album_placeholder);
		} else {
			titleView.setText(album.collectTitle + "");
			if (album.imageList == null || album.imageList.size() <= 0) {
				imageViews[0].setImageResource(R.drawable.ic_album_placeholder);
			} else {
				// The single image is requested at the full square size, e.g. 510 by 510.
				loadImage(imageViews[0], album.imageList.get(0), imageSize, imageSize, 0);
			}
		}
	}
}
