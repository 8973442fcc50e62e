/*
 * Renders a product-and-store row: a product image scaled to a fixed column width, title, price,
 * sales, store name, badges and the distance from the user's saved location. Each row comes from a
 * DoManicureListInfo, whose mShopGoods and mStoreInfo parts are each optional, and views are
 * reused through DoManicureViewHolder2. The mode set through setMode decides whether subscription
 * badges are refreshed, so it must be set before the list draws.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.TextHelper;

public class DoManicureListAdapter2 extends ImageListAdapter<DoManicureListInfo> {

	private DisplayMetrics displayMetrics;
	/**
	 * Target image width in pixels, fixed once in the constructor.
	 */
	private int imageSize;
	/**
	 * Defaults to 0, which keeps the subscription badge logic active; only 1 and 2 turn it off.
	 */
	private int mode;

	public DoManicureListAdapter2(Context context) {
		super(context);
		displayMetrics = ScreenUtils.getDisplayMetrics(context);
		// Fits two images across the screen with three small margins; e.g. a 1080 px screen with a
		// 10 px margin gives (1080 - 30) / 2 = 525.
		imageSize = (int)((displayMetrics.widthPixels - context.getResources().getDimension(R.dimen.margin_small) * 3 ) / 2);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoManicureViewHolder2 holder;
		if (convertView == null) {
			holder = new DoManicureViewHolder2();
			convertView = View.inflate(context, R.layout.do_manicure_list_item2, null);

			holder.image = (ImageView) convertView.findViewById(R.id.manicure_picture_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.manicure_title_text);
			// Keeps the title's layout width from the inflated layout as a tag keyed by its own
			// id, so a row that later zeroes the width can restore it.
			holder.titleText.setTag(R.id.manicure_title_text, holder.titleText.getLayoutParams().width);
			holder.storeNameText = (TextView) convertView.findViewById(R.id.store_name_text);
			holder.followBadge = convertView.findViewById(R.id.user_guanzhu_badge);
			holder.vipBadge = convertView.findViewById(R.id.user_vip_badge);
			holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.manicure_price_text);
			holder.salesText = (TextView) convertView.findViewById(R.id.sell_num_text1);
			holder.starBadge = convertView.findViewById(R.id.star_flag_badge);

			convertView.setTag(holder);
		} else {
			holder = (DoManicureViewHolder2) convertView.getTag();
		}
		DoManicureListInfo doManicureListInfo = items.get(position);

		if (doManicureListInfo.mShopGoods != null) {

			// The placeholder goes in first so a recycled view never shows the previous row's
			// picture while the new one loads.
			holder.image.setImageResource(R.drawable.default_small);
			if (doManicureListInfo.mShopGoods.goodsInfo != null
					&& doManicureListInfo.mShopGoods.goodsInfo.imageList != null
					&& doManicureListInfo.mShopGoods.goodsInfo.imageList.size() > 0) {

				ImageInfo image = doManicureListInfo.mShopGoods.goodsInfo.imageList.get(0);

				
				// Height keeps the source aspect ratio at imageSize width; e.g. 600 wide by 800
				// high at 525 gives 800 / 600 * 525 = 700. A zero or negative width, or a ratio
				// that truncates to 0, falls back to MATCH_PARENT.
				if (image.width > 0) {
					if ((int) (1.0f * image.height / image.width * imageSize) > 0) {
						holder.image.getLayoutParams().height = (int) (1.0f * image.height / image.width * imageSize);
					} else {
						holder.image.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
					}
				} else {
					holder.image.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				}

				if (!TextUtils.isEmpty(image.imageId)) {
					loadImageWithFade(holder.image, image.imageId, imageSize, imageSize, R.drawable.default_small, 0);
				}
			}

			// A missing title collapses the text view to zero width; a present one restores the
			// width saved at inflation.
			if (!TextUtils.isEmpty(doManicureListInfo.mShopGoods.title)) {
				((LinearLayout.LayoutParams) holder.titleText.getLayoutParams()).width = (Integer) holder.titleText.getTag(R.id.manicure_title_text);
				holder.titleText.setText(doManicureListInfo.mShopGoods.title);
			} else {
				((LinearLayout.LayoutParams) holder.titleText.getLayoutParams()).width = 0;
				holder.titleText.setText("");
			}

			if (!TextUtils.isEmpty(doManicureListInfo.mShopGoods.discountPrice)) {
				holder.priceText.setText("￥" + doManicureListInfo.mShopGoods.discountPrice);
			} else {
				holder.priceText.setText("");
			}

			// Negative sales counts skip the update; zero and above are formatted into the sales
			// string resource.
			if (doManicureListInfo.mShopGoods.salesNum >= 0) {
				holder.salesText.setText(String.format(context.getString(R.string.sales_number_des),
						doManicureListInfo.mShopGoods.salesNum));
			}
		}
		if (doManicureListInfo.mStoreInfo != null) {
			String storeName = TextUtils.isEmpty(doManicureListInfo.mStoreInfo.storeName) ? "" : // 商店名称
					doManicureListInfo.mStoreInfo.storeName;

			holder.storeNameText.setText(storeName);
			// 是否明星店
			int starstoreFlag = doManicureListInfo.mStoreInfo.starstoreFlag;
			// Only a flag of exactly 1 shows the star badge; every other value hides it.
			if (starstoreFlag == 1) {
				holder.starBadge.setVisibility(View.VISIBLE);
			} else {
				holder.starBadge.setVisibility(View.GONE);
			}
			// 模式 1 和 2 不更新订阅标记
			if (mode != 2 && mode != 1) {
				int isSubscribe = doManicureListInfo.mStoreInfo.isSubscribe;
				// The values act like two bits: 1 shows the follow badge, 2 the VIP badge, 3 both,
				// and 0 or any other value hides both.
				switch (isSubscribe) {
				case 0:
				default:
					holder.followBadge.setVisibility(View.GONE);
					holder.vipBadge.setVisibility(View.GONE);
					break;
				case 1:
					holder.followBadge.setVisibility(View.VISIBLE);
					holder.vipBadge.setVisibility(View.GONE);
					break;
				case 2:
					holder.followBadge.setVisibility(View.GONE);
					holder.vipBadge.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.followBadge.setVisibility(View.VISIBLE);
					holder.vipBadge.setVisibility(View.VISIBLE);
					break;
				}
			}

		}

		// The distance is only computed when the user's saved coordinates and the store's
		// coordinates are all non-empty; otherwise the text is cleared.
		String latitude = LocationPrefs.getInstance(context).getLatitude();
		String longitude = LocationPrefs.getInstance(context).getLongitude();
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && doManicureListInfo.mStoreInfo != null
				&& !TextUtils.isEmpty(doManicureListInfo.mStoreInfo.storeLatitude)
				&& !TextUtils.isEmpty(doManicureListInfo.mStoreInfo.storeLongitude)) {
			try {
				double userLatitude = Double.parseDouble(LocationPrefs.getInstance(context).getLatitude());
				double userLongitude = Double.parseDouble(LocationPrefs.getInstance(context).getLongitude());
				// A user coordinate equal to 0 is treated as no location and clears the distance.
				if (userLatitude == 0 || userLongitude == 0) {
					holder.distanceText.setText("");

				} else {
					// GeoDistance takes longitude before latitude for both points, matching the
					// argument order here.
					double distance = GeoDistance.distanceFromStrings(LocationPrefs.getInstance(context).getLongitude(),
							LocationPrefs.getInstance(context).getLatitude(), doManicureListInfo.mStoreInfo.storeLongitude,
							doManicureListInfo.mStoreInfo.storeLatitude);
					// Negative results are shown as blank; others are formatted by
					// TextHelper.formatDecimal.
					if (distance >= 0) {
						String distanceStr = TextHelper.formatDecimal(distance);
						holder.distanceText.setText(distanceStr);
					} else {
						holder.distanceText.setText("");
					}
				}
			} catch (NumberFormatException e) {
				holder.distanceText.setText("");
			}
		} else {
			holder.distanceText.setText("");
		}

		return convertView;
	}
}
