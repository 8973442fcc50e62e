/*
 * Binds each Banner in the inherited items list to a banner_item2 row, reusing recycled rows
 * through a BannerViewHolder2 kept as the view tag. Each row shows the title, the like and comment
 * counts, a relative creation time, and the banner's first image. The image is sized to the screen
 * width less 7dp on each side, with the height set to keep the image's original aspect ratio.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity.Banner;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DateUtils;

import java.util.Date;

/**
 * Adapter for the banner list
 * 
 */
public class BannerAdapter2 extends ImageListAdapter<Banner> {
	public BannerAdapter2(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in the holder; recycled rows get the holder
		// back from the tag instead.
		BannerViewHolder2 holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.banner_item2, null);
			holder = new BannerViewHolder2();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			holder.belikeCount = (TextView) convertView.findViewById(R.id.belike_count);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.createTime = (TextView) convertView.findViewById(R.id.create_time);

			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder2) convertView.getTag();
		}

		Banner banner = items.get(position);

		holder.title.setText(banner.title);
		// Appending an empty string converts the counts to text, so setText takes the CharSequence
		// form rather than a numeric one.
		holder.belikeCount.setText(banner.belikeNum + "");
		holder.commentCount.setText(banner.commentNum + "");

		// The time is cleared first so a recycled row never keeps the previous banner's time when
		// this banner has no parsable createTime.
		holder.createTime.setText("");
		if (!TextUtils.isEmpty(banner.createTime)) {
			Date createTime = DateUtils.parseDate(banner.createTime);
			if (createTime != null) {
				// Dividing by 1000 turns the millisecond timestamp into seconds, which is the
				// value handed to formatRelativeTime.
				long createTimeInMills = DateUtils.parseDate(banner.createTime).getTime() / 1000;
				holder.createTime.setText(DateUtils.formatRelativeTime(context, createTimeInMills));
			}
		}

		// The placeholder is set before any load so a recycled row does not show the previous
		// banner's image while the new one loads, or when this banner has no usable image.
		holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_placeholder));

		ImageInfo info = null;
		if (banner.imageList != null && !banner.imageList.isEmpty()) {
			info = banner.imageList.get(0);
		}
		// Only the first image is used, and only when its original width is positive, which keeps
		// the height division below from dividing by zero.
		if (info != null && info.originalWidth > 0) {
			// Example: a 1080px-wide screen at 3x density gives 1080 - 21*2 = 1038px, and an
			// 800x600 image then gets height 600*1038/800 = 778 after integer division.
			final int ret = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 7) * 2;

			final int height = info.originalHeight * ret / info.originalWidth;
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			param.width = ret;
			param.height = height;
			holder.image.setLayoutParams(param);
			loadImageSized(holder.image, info.imageId, ret, height, R.drawable.drawable_placeholder);
		}

		return convertView;
	}

}
