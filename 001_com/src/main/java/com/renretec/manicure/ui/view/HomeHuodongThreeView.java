/*
 * A home-screen block that shows up to three banner images from view_home_huodong_three; each tap
 * opens that banner's web page and logs stats. initView keeps the context, takes the shared
 * ImageLoader, and finds the container and the three images using the same ids as
 * HomeHuodongOneView. setBanners then sets the container height, loads the images and attaches a
 * per-slot listener carrying this view and its banner. openBanner performs the navigation and
 * stats recording for one banner.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHuodongThreeView extends LinearLayout {

    private Context context;
    private LinearLayout container;
    private ImageView bannerImage1;
    private ImageView bannerImage2;
    private ImageView bannerImage3;
    private ImageLoader imageLoader;

    public HomeHuodongThreeView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHuodongThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);

        inflate(context, R.layout.view_home_huodong_three, this);

        container = (LinearLayout) findViewById(R.id.linear_view_home_huodong_one_whole);
        bannerImage1 = (ImageView) findViewById(R.id.img_view_home_huodong_one_banner_one);
        bannerImage2 = (ImageView) findViewById(R.id.img_view_home_huodong_one_banner_two);
        bannerImage3 = (ImageView) findViewById(R.id.img_view_home_huodong_one_banner_three);

    }

    /**
     * Requests the image at the size recorded in its ImageInfo. The URL is set as the view's tag
     * first, so the tag always matches the newest request made for that view.
     */
    private void loadBannerImage(final ImageView bannerImage, ImageInfo imageInfo) {
        final String imageUrl = imageLoader.buildUrl(imageInfo.imageId,
                imageInfo.width, imageInfo.height);
        bannerImage.setTag(imageUrl);
        imageLoader.displayAsync(bannerImage, imageUrl, imageInfo
                .width, imageInfo.height, new HomeHuodongThreeImageCallback(), 0);
    }

    /**
     * Returns at once for null. The web screen receives the banner title as web_title and its
     * detail as web_url. The stats map holds the title, the city, and the city joined with the
     * title, and it is recorded as both home_activity and home_all_activities.
     */
    void openBanner(BannerEntity.Banner banner) {
        if (banner == null) {
            return;
        }

        //記錄跳轉
        Bundle bundle = new Bundle();
        bundle.putString("web_title", banner.title);
        bundle.putString("web_url", banner.detail);
        NavUtils.startActivityWithBundle(((Activity) context), ShowNailWebViewActivity.class, bundle);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("home_activity_name", banner.title);

        // Falls back to the chosen city when the located one is null or empty. With city A and
        // title B, the combined value is A_B.
        String city = LocationPrefs.getInstance(context).getCity();
        if (TextUtils.isEmpty(city)) {
            city = LocationPrefs.getInstance(context).getSelectCity();
        }
        params.put("city", city);
        params.put("city_home_activity_name", city + "_" + banner.title);

        EventStats.recordEventWithParams(context, "home_activity", params);
        EventStats.recordEventWithParams(context, "home_all_activities", params);
    }

    public void setBanners(List<BannerEntity.Banner> banners) {
        // 首頁輪播的圖片高度
        int width = ScreenUtils.getDisplayMetrics(context).widthPixels
                - getResources().getDimensionPixelSize(R.dimen.home_activitiy_margin_right) * 2
                - getResources().getDimensionPixelSize(R.dimen.home_activitiy_margin_whole);
        // Integer division halves the content width, so a width of 999 px gives 499 before twice
        // the padding is added.
        int height = (width / 2) + getResources().getDimensionPixelSize(R.dimen.home_activitiy_padding) * 2;
        // The height is written into the existing layout params and takes effect whether or not
        // banners is null.
        container.getLayoutParams().height = height;

        if (banners == null) {
            return;
        }

        // Only the first three list entries are used, one per slot in order. An entry with no
        // imageList leaves the slot's previous picture in place but still makes the slot tappable.
        if (banners.size() > 0) {
            BannerEntity.Banner banner = banners.get(0);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(bannerImage1, banner.imageList.get(0));
            }
            bannerImage1.setOnClickListener(new HomeHuodongThreeBannerClickListener(this, banner));
        }

        if (banners.size() > 1) {
            BannerEntity.Banner banner = banners.get(1);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(bannerImage2, banner.imageList.get(0));
            }
            bannerImage2.setOnClickListener(new HomeHuodongThreeBannerTapListener(this, banner));
        }

        if (banners.size() > 2) {
            BannerEntity.Banner banner = banners.get(2);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(bannerImage3, banner.imageList.get(0));
            }
            bannerImage3.setOnClickListener(new HomeHuodongThreeBannerOpenListener(this, banner));
        }
    }
}
