/*
 * Binds followed shops into rows showing logo, name, counts, area, badges and the distance from
 * the user. The constructor stores the user's coordinate strings and precomputes the widest a name
 * may be. The first inflated row measures the star view once, so every later row can subtract that
 * width. getView then fills each row and pins the name width only when a long name must leave room
 * for the star. The distance comes from GeoDistance and is hidden when it formats to "0m".
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FollowShopEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.TextHelper;

public class FollowShopAdapter extends ImageListAdapter<FollowShopEntity.FollowShop> {

	private LayoutInflater inflater;
	private Paint textPaint;
	private DisplayMetrics screenMetrics;
	private int nameMaxWidth;
	private String userLatitude;
	private String userLongitude;
	/**
	 * Width of the star view, measured on the first inflation; 0 means it has not been measured
	 * yet.
	 */
	private int measuredNameWidth;

	public FollowShopAdapter(Context context, String latitude, String longitude) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.userLatitude = latitude;
		this.userLongitude = longitude;
		this.screenMetrics = ScreenUtils.getDisplayMetrics(this.context);
		// 文字宽度计算
		textPaint = new Paint();
		textPaint.setTypeface(Typeface.DEFAULT);
		// Screen width less 152 dp; e.g. 1080 px at density 3 gives 1080 - 456 = 624 px.
		nameMaxWidth = screenMetrics.widthPixels
				- DensityUtils.dpToPx(this.context, 150 + 2);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		FollowShopHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_follow_shop, null);
			holder = new FollowShopHolder();
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.img_source_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			holder.postNumView = (TextView) convertView
					.findViewById(R.id.txt_followpostnum);
			holder.subNumView = (TextView) convertView
					.findViewById(R.id.txt_subscribenum);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.txt_distance);
			holder.areaView = (TextView) convertView.findViewById(R.id.txt_area);
			holder.couponView = (ImageView) convertView
					.findViewById(R.id.img_coupon);
			holder.subscribeView = (ImageView) convertView
					.findViewById(R.id.img_subscribe);
			holder.subscribedView = (ImageView) convertView
					.findViewById(R.id.img_subscribed);
			holder.redDotView = (ImageView) convertView
					.findViewById(R.id.img_green);
			holder.verifyView = (ImageView) convertView
					.findViewById(R.id.ranking_txt);
			holder.starView = (TextView) convertView.findViewById(R.id.star_txt);
			// Measured only on the first inflation and reused for all rows after that.
			if (measuredNameWidth == 0) {
				ScreenUtils.measureView(holder.starView);
				measuredNameWidth = holder.starView.getMeasuredWidth();
			}

			convertView.setTag(holder);
		} else {
			holder = (FollowShopHolder) convertView.getTag();
		}

		FollowShopEntity.FollowShop item = getItems().get(index);
		StoreInfo storeInfo = item.storeInfo;

		// ShopFollowsFragment hands the longitude in first, so the user's pair is (lon, lat) here.
		double distance = GeoDistance.distanceFromStrings(userLatitude,
				userLongitude, storeInfo.storeLongitude,
				storeInfo.storeLatitude);

		// Reset first, so a recycled row shows the default avatar rather than the previous shop's
		// logo while loading or when the shop has no logo.
		holder.logoView.setImageResource(R.drawable.default_store_avatar);
		if (!TextUtils.isEmpty(storeInfo.storeLogo))
			loadImageWithFade(holder.logoView, storeInfo.storeLogo, 0, 0,
					R.drawable.default_store_avatar, 0);

		if (!TextUtils.isEmpty(storeInfo.storeName))
			holder.nameView.setText(storeInfo.storeName);

		holder.postNumView.setText(TextHelper.formatCount(context,
				item.postNum + ""));
		holder.subNumView.setText(TextHelper.formatCount(context, item.subNum
				+ ""));

		if (storeInfo.isCoupons == 1) {
			holder.couponView.setVisibility(View.VISIBLE);
		} else {
			holder.couponView.setVisibility(View.GONE);
		}

		// Values 0 to 3 pick which of the two subscribe icons show: 0 shows neither, 1 subscribe,
		// 2 subscribed and 3 both. Any other value leaves the icons as the recycled row had them.
		if (storeInfo.isSubscribe == 0) {
			holder.subscribedView.setVisibility(View.GONE);
			holder.subscribeView.setVisibility(View.GONE);
		} else if (storeInfo.isSubscribe == 1) {
			holder.subscribeView.setVisibility(View.VISIBLE);
			holder.subscribedView.setVisibility(View.GONE);
		} else if (storeInfo.isSubscribe == 2) {
			holder.subscribedView.setVisibility(View.VISIBLE);
			holder.subscribeView.setVisibility(View.GONE);
		} else if (storeInfo.isSubscribe == 3) {
			holder.subscribedView.setVisibility(View.VISIBLE);
			holder.subscribeView.setVisibility(View.VISIBLE);
		}

		if (storeInfo.isHasRed == 1)
			holder.redDotView.setVisibility(View.VISIBLE);
		else
			holder.redDotView.setVisibility(View.GONE);

		if (storeInfo.isVerify == 1)
			holder.verifyView.setVisibility(View.VISIBLE);
		else
			holder.verifyView.setVisibility(View.GONE);

		// INVISIBLE keeps the star's space, so the layout around the name does not depend on
		// starAc.
		holder.starView.setVisibility(storeInfo.starAc == 1 ? View.VISIBLE
				: View.INVISIBLE);

		// Room left for the name after the star; with nameMaxWidth 624 and a 60 px star this is
		// 564.
		int nameViewWidth = nameMaxWidth - measuredNameWidth;
		if (storeInfo.storeName != null && !TextUtils.isEmpty(storeInfo.storeName.trim())) {
			holder.nameView.setText(storeInfo.storeName.trim());
			textPaint.setTextSize(holder.nameView.getTextSize());
			// breakText returns how many characters fit in nameViewWidth at the name view's text
			// size; e.g. a 30-character name where 25 fit gives 25.
			int max = textPaint.breakText(storeInfo.storeName.trim(), true,
					nameViewWidth, null);
			// Only a name too long to fit while the star shows is pinned to nameViewWidth, so it
			// cannot run into the star's room; otherwise the view wraps its text.
			if (storeInfo.storeName.trim().length() > max && storeInfo.starAc == 1)
				holder.nameView.getLayoutParams().width = nameViewWidth;
			else
				holder.nameView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else
			holder.nameView.setText("");

		if (!TextUtils.isEmpty(storeInfo.storeArea)
				&& storeInfo.storeArea.contains("-")) {
			// Only the last part is shown: "A-B-C" shows "C" and "A-B" shows "B". Four or more
			// parts leave the previous text in place.
			String[] areas = storeInfo.storeArea.split("-");
			if (areas != null) {
				if (areas.length == 3)
					holder.areaView.setText(areas[2]);
				else if (areas.length == 2)
					holder.areaView.setText(areas[1]);
			}
		}

		String distanceStr = TextHelper.formatDecimal(distance);
		// "0m" is treated as no usable distance; INVISIBLE hides it while keeping its space.
		if (!distanceStr.equals("0m")) {
			holder.distanceView.setText(distanceStr);
			holder.distanceView.setVisibility(View.VISIBLE);
		} else
			holder.distanceView.setVisibility(View.INVISIBLE);
		return convertView;
	}
}
