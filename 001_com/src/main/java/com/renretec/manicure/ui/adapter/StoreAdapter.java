/*
 * Feeds a list of stores to a list view. Each row shows the store's name, the last part of its
 * area, its logo, verification, coupon, follow and red-dot icons, its post and follower counts,
 * and its distance from the user. The adapter keeps its own store list, the user's coordinates and
 * a selected position. setStores, clearStores and setSelectedPosition redraw through
 * notifyDataSetChanged, while setUserLocation only takes effect on the next redraw. Logos load
 * through the shared ImageLoader with an ImageRetryCallback that calls back into loadImage on
 * failure, so first loads and retries follow one placeholder and tag rule.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.TextHelper;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter {

    /**
     * Package-private so ImageRetryCallback can fetch placeholder drawables from it and call
     * loadImage again.
     */
    Context context;

    private ArrayList<StoreInfo> stores;
    private ImageLoader imageLoader;
    private String userLatitude;
    private String userLongitude;

    /**
     * Passed to every display call. It starts true and nothing in this class changes it.
     */
    private boolean useCache = true;

    /**
     * -1 marks no selection, since no row position is negative. Only the matching row shows the
     * selected icon.
     */
    private int selectedPosition = -1;

    public StoreAdapter(Context context) {
        this.context = context;
        this.stores = new ArrayList<StoreInfo>();
        imageLoader = ImageLoader.getInstance(context);
    }

    /**
     * Returns early when there is nothing to clear, which skips a redraw. Otherwise it empties the
     * list in place, so a list handed to setStores is emptied as well.
     */
    public void clearStores() {
        if (stores == null || stores.size() <= 0) return;
        stores.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Does nothing for an empty url or the literal "0". The size falls back to 300 by 300 unless
     * both width and height are non-zero, so width 200 with height 0 still gives 300 by 300. The
     * placeholder and the tag are set before display so that ImageRetryCallback can compare the
     * tag and skip results for a rebound view.
     */
    protected void loadImage(ImageView imageView, String url,
                             int width, int height, int defaultResourceId, int retryCount) {

        if (!TextUtils.isEmpty(url) && !url.equals("0")) {
            int finalWidth = 300;
            int finalHeight = 300;
            if (width != 0 && height != 0) {
                finalWidth = width;
                finalHeight = height;
            }

            // The raw url is kept for the callback, so a retry builds from it again.
            String originalURL = url;
            url = imageLoader.buildUrl(url, finalWidth, finalHeight);
            if (defaultResourceId == 0) {
                // When defaultResourceId is 0, R.drawable.white is the placeholder;
                // ImageRetryCallback uses the same rule.
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.white));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(defaultResourceId));
            }
            imageView.setTag(url);

            imageLoader.display(imageView, url, finalWidth, finalHeight, new ImageRetryCallback(
                    this, imageView, retryCount, defaultResourceId, originalURL,
                    width, height), 0, useCache);
        }
    }

    /**
     * Takes longitude first. The values are only read in getView, so distances change only after
     * the list redraws.
     */
    public void setUserLocation(String longitude, String latitude) {
        this.userLongitude = longitude;
        this.userLatitude = latitude;
    }

    /**
     * Keeps the given list itself rather than a copy. getCount reads its size, so the list must
     * not be null.
     */
    public void setStores(ArrayList<StoreInfo> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish stores.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        StoreViewHolder2 holder = null;
        // Fresh rows inflate the layout and cache their twelve views in a StoreViewHolder2 tag;
        // recycled rows read the holder back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.activity_select_store_item, null);

            holder = new StoreViewHolder2();
            holder.nameText = (TextView) rowView.findViewById(R.id.select_name);
            holder.areaText = (TextView) rowView.findViewById(R.id.select_area);
            holder.logoImage = (ImageView) rowView.findViewById(R.id.select_logo);
            holder.selectedIcon = (ImageView) rowView.findViewById(R.id.select_account);
            holder.couponIcon = (ImageView) rowView.findViewById(R.id.select_volume);
            holder.subscribeIconOne = (ImageView) rowView.findViewById(R.id.select_love);
            holder.subscribeIconTwo = (ImageView) rowView.findViewById(R.id.select_get_love);
            holder.redDotIcon = (ImageView) rowView.findViewById(R.id.select_red_icon);
            holder.verifyIcon = (ImageView) rowView.findViewById(R.id.select_diamond);
            holder.postCountText = (TextView) rowView.findViewById(R.id.select_picture);
            holder.subscribeCountText = (TextView) rowView.findViewById(R.id.select_love_number);
            holder.distanceText = (TextView) rowView.findViewById(R.id.select_distance);
            rowView.setTag(holder);
        } else {
            holder = (StoreViewHolder2) rowView.getTag();
        }

        StoreInfo store;
        store = (StoreInfo) getItem(position);
        holder.nameText.setText(store.storeName);
        // The area text starts hidden and shows only for a dash-separated area. For "A-B-C" it
        // shows "C", and for "A-B" it shows "B".
        holder.areaText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(store.storeArea) && store.storeArea.contains("-")) {
            String[] strs = store.storeArea.split("-");
            if (strs != null && strs.length > 0) {
                holder.areaText.setVisibility(View.VISIBLE);
                if (strs.length == 3) {
                    holder.areaText.setText(strs[2]);
                } else if (strs.length == 2) {
                    holder.areaText.setText(strs[1]);
                }
            }
        }

        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // The store default logo is set first, so a recycled row without a logo does not keep the
        // previous store's image.
        holder.logoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.store_default));
        if (!TextUtils.isEmpty(store.storeLogo)) {
            loadImage(holder.logoImage, store.storeLogo, 0, 0, R.drawable.store_default, 0);
        }

        if (store.isVerify == 1) {
            holder.verifyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifyIcon.setVisibility(View.GONE);
        }

        if(store.isCoupons == 1) {
            holder.couponIcon.setVisibility(View.VISIBLE);
        }else{
            holder.couponIcon.setVisibility(View.GONE);
        }

        // Values 0 to 3 decide which of the two follow icons show; any other value changes neither
        // icon.
        if (store.isSubscribe == 0) {
            holder.subscribeIconTwo.setVisibility(View.GONE);
            holder.subscribeIconOne.setVisibility(View.GONE);
        } else if (store.isSubscribe == 1) {
            //是已关注
            holder.subscribeIconOne.setVisibility(View.VISIBLE);
            holder.subscribeIconTwo.setVisibility(View.GONE);
        } else if (store.isSubscribe == 2) {
            //是粉丝
            holder.subscribeIconTwo.setVisibility(View.VISIBLE);
            holder.subscribeIconOne.setVisibility(View.GONE);
        } else if (store.isSubscribe == 3) {
            //互相关注的
            holder.subscribeIconTwo.setVisibility(View.VISIBLE);
            holder.subscribeIconOne.setVisibility(View.VISIBLE);
        }

        if(store.isHasRed == 1){
            holder.redDotIcon.setVisibility(View.VISIBLE);
        }else{
            holder.redDotIcon.setVisibility(View.GONE);
        }

        // Counts are turned into strings by concatenation with an empty string, then formatted by
        // TextHelper.
        holder.postCountText.setText(TextHelper.formatCount(context, "" + store.postNum));
        holder.subscribeCountText.setText(TextHelper.formatCount(context, "" + store.subscribeNum));
        // INVISIBLE rather than GONE keeps the distance slot's space. The text shows only when
        // both store coordinates are non-empty and the formatted distance is not "0m".
        holder.distanceText.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(store.storeLongitude) && !TextUtils.isEmpty(store.storeLatitude)) {
            // The argument order is user longitude, user latitude, then store longitude and
            // latitude, the same order in which setUserLocation takes them.
            String distance = TextHelper.formatDecimal(GeoDistance.distanceFromStrings(
                    userLongitude, userLatitude, store.storeLongitude, store.storeLatitude
            ));
            if (!distance.equals("0m")) {
                holder.distanceText.setText(distance);
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.INVISIBLE);
            }
        }

        return rowView;
    }
}
