/*
 * Binds store entries to rows of a store list. Each row shows logo, counts, badge icons, a trimmed
 * area and the distance from the user. The constructor fixes the user's coordinates and computes
 * the widest the store name may be. The first inflated row measures the star label once, and that
 * width is cached. Each bind then subtracts the cached width so a long name can be narrowed to
 * leave room for the star.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.TextHelper;

/**
 * 店铺列表适配器
 */
public class StoreAdapter2 extends ImageListAdapter<StoreInfo> {

    private LayoutInflater inflater;
    /**
     * Kept as strings and handed to GeoDistance for every row; they do not change after
     * construction.
     */
    private String userLatitude;
    private String userLongitude;
    private DisplayMetrics displayMetrics;
    /**
     * Used only to measure text with breakText; its size is copied from the name view before each
     * measurement.
     */
    private Paint textPaint;
    /**
     * Screen width minus 152dp. For example, a 1080px screen at density 3 gives 1080 − 456 =
     * 624px.
     */
    private int nameMaxWidth;
    /**
     * Zero until the first row is inflated; afterwards it holds the star label's measured width
     * and is shared by all rows.
     */
    private int measuredLabelWidth;

    public StoreAdapter2(Context context, String userLat, String userLng) {
        super(context);
        inflater = LayoutInflater.from(context);
        userLatitude = userLat;
        userLongitude = userLng;
        displayMetrics = ScreenUtils.getDisplayMetrics(this.context);
        textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT);
        nameMaxWidth = displayMetrics.widthPixels - DensityUtils.dpToPx(this.context, 152.0F);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order, not the store.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder3 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nearby_store_item_view2, null);
            holder = new StoreViewHolder3();
            holder.storeLogoImage = (ImageView) convertView.findViewById(R.id.nearby_store_logo_image);
            holder.storeNameText = (TextView) convertView.findViewById(R.id.nearby_store_text);
            holder.postCountText = (TextView) convertView.findViewById(R.id.nearby_comment_text);
            holder.subscribeCountText = (TextView) convertView.findViewById(R.id.nearby_satisfaction_text);
            holder.distanceText = (TextView) convertView.findViewById(R.id.nearby_distance_text);
            holder.areaText = (TextView) convertView.findViewById(R.id.nearby_addr_text);
            holder.couponIcon = (ImageView) convertView.findViewById(R.id.nearby_coupon_icon);
            holder.subscribedIcon = (ImageView) convertView.findViewById(R.id.nearby_payed_icon);
            holder.pendingIcon = (ImageView) convertView.findViewById(R.id.nearby_will_icon);
            holder.redPacketIcon = (ImageView) convertView.findViewById(R.id.nearby_red_packet_icon);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.nearby_v_icon);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.nearby_tag_layout);
            holder.starText = (TextView) convertView.findViewById(R.id.nearby_star_text);
            // Measuring happens only for the first inflated row, since every row uses the same
            // star label layout.
            if (0 == measuredLabelWidth) {
                ScreenUtils.measureView(holder.starText);
                measuredLabelWidth = holder.starText.getMeasuredWidth();
            }
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder3) convertView.getTag();
        }

        StoreInfo storeInfo = getItems().get(position);

        if (storeInfo != null) {
            holder.storeLogoImage.setImageResource(R.drawable.default_store_logo);
            if (!TextUtils.isEmpty(storeInfo.storeLogo)) {
                loadImageWithDefault(holder.storeLogoImage, storeInfo.storeLogo, 0, 0,
                        R.drawable.default_store_logo);
            }

            // Counts are turned into strings before formatting, so TextHelper.formatCount decides
            // how large numbers read.
            holder.postCountText.setText(TextHelper.formatCount(context, storeInfo.postNum + ""));
            holder.subscribeCountText.setText(TextHelper.formatCount(context,
                    storeInfo.subscribeNum + ""));
            //是否认证
            if (storeInfo.isVerify == 1) {
                holder.verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedIcon.setVisibility(View.GONE);
            }
            //是否有优惠券
            if (storeInfo.isCoupons == 1) {
                holder.couponIcon.setVisibility(View.VISIBLE);
            } else {
                holder.couponIcon.setVisibility(View.GONE);
            }
            //是否支付
            if (storeInfo.isSubscribe == 0) {
                holder.pendingIcon.setVisibility(View.GONE);
                holder.subscribedIcon.setVisibility(View.GONE);
            } else if (storeInfo.isSubscribe == 1) {
                holder.subscribedIcon.setVisibility(View.VISIBLE);
                holder.pendingIcon.setVisibility(View.GONE);
            } else if (storeInfo.isSubscribe == 2) {
                holder.pendingIcon.setVisibility(View.VISIBLE);
                holder.subscribedIcon.setVisibility(View.GONE);
            } else if (storeInfo.isSubscribe == 3) {
                holder.pendingIcon.setVisibility(View.VISIBLE);
                holder.subscribedIcon.setVisibility(View.VISIBLE);
            }
            //是否有红包
            if (storeInfo.isHasRed == 1) {
                holder.redPacketIcon.setVisibility(View.VISIBLE);
            } else {
                holder.redPacketIcon.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the star's space so the name width logic below sees a stable layout.
            holder.starText.setVisibility(storeInfo.starAc == 1 ? View.VISIBLE : View.INVISIBLE);

            // Example: with nameMaxWidth 624 and a 60px star label, the name gets 564px when it
            // has to be narrowed.
            int remainWidth = nameMaxWidth - measuredLabelWidth;

            // A null or blank name becomes empty text and leaves the name width as the recycled
            // row had it.
            if (storeInfo.storeName != null && !TextUtils.isEmpty(storeInfo.storeName.trim())) {
                holder.storeNameText.setText(storeInfo.storeName.trim());
                // 名称放不下且显示星标时，限制名称宽度，给星标留出位置
                textPaint.setTextSize(holder.storeNameText.getTextSize());
                // breakText returns how many characters of the trimmed name fit in remainWidth at
                // the view's text size.
                int charCount = textPaint.breakText(storeInfo.storeName.trim(), true,remainWidth, null);
                // The width is fixed only when the name overflows and the star is shown; otherwise
                // it goes back to wrap_content, undoing any earlier fixed width on a recycled row.
                if (storeInfo.storeName.trim().length() > charCount && storeInfo.starAc == 1) {
                    holder.storeNameText.getLayoutParams().width = remainWidth;
                } else {
                    holder.storeNameText.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
            } else {
                holder.storeNameText.setText("");
            }

            if (!TextUtils.isEmpty(storeInfo.storeArea)) {
                // Splitting on "-" shows the third part when there are three or more parts, else
                // the last of two, else the only one. "A-B-C" shows "C" and "A-B" shows "B". "A-"
                // shows "A", because split drops trailing empty strings.
                if (storeInfo.storeArea.contains("-")) {
                    String[] areaStr = storeInfo.storeArea.split("-");
                    if (areaStr != null && areaStr.length > 0) {
                        if (areaStr.length == 1) {
                            holder.areaText.setText(areaStr[0]);
                        }
                        if (areaStr.length == 2) {
                            holder.areaText.setText(areaStr[1]);
                        }
                        if (areaStr.length > 2) {
                            holder.areaText.setText(areaStr[2]);
                        }
                    }
                } else {
                    holder.areaText.setText(storeInfo.storeArea);
                }

            } else {
                holder.areaText.setText("");
            }

            String distanceStr = TextHelper.formatDecimal(GeoDistance.distanceFromStrings(userLatitude,
                    userLongitude, storeInfo.storeLongitude, storeInfo.storeLatitude));

            // The string returned by TextHelper.nullToEmpty replaces distanceStr and is compared with
            // equals below, so it must not be null.
            distanceStr = TextHelper.nullToEmpty(distanceStr);

            // A distance formatted as "0m" hides the text but keeps its space.
            if (!distanceStr.equals("0m")) {
                holder.distanceText.setText(distanceStr);
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
