/*
 * A home-screen block of three banner images; tapping one opens its banner's web page in
 * ShowNailWebViewActivity and logs stats. initView inflates view_home_huodong_one and finds the
 * container and the three images. setBanners sizes the container from the screen width, loads each
 * banner's first image through the shared ImageLoader, and attaches a click listener built from
 * this view and that banner. openBanner does the navigation and stats work and is package-visible,
 * so same-package code can call it.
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

public class HomeHuodongOneView extends LinearLayout {

    private Context context;
    private LinearLayout container;
    private ImageView bannerImage1;
    private ImageView bannerImage2;
    private ImageView bannerImage3;

    private ImageLoader imageLoader;

    public HomeHuodongOneView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHuodongOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);

        inflate(context, R.layout.view_home_huodong_one, this);

        container = (LinearLayout) findViewById(R.id.linear_view_home_huodong_one_whole);
        bannerImage1 = (ImageView) findViewById(R.id.img_view_home_huodong_one_banner_one);
        bannerImage2 = (ImageView) findViewById(R.id.img_view_home_huodong_one_banner_two);
        bannerImage3 = (ImageView) findViewById(R.id.img_view_home_huodong_one_banner_three);
    }

    private void loadBannerImage(final ImageView bannerImage, ImageInfo imageInfo) {
        // The URL is built from the image's own id, width and height. It is stored as the view's
        // tag before the asynchronous display starts, so the tag always names the latest image
        // requested for this view.
        final String imageUrl = imageLoader.buildUrl(imageInfo.imageId, imageInfo
                .width, imageInfo.height);
        bannerImage.setTag(imageUrl);
        imageLoader.displayAsync(bannerImage, imageUrl, imageInfo.width, imageInfo
                .height, new HomeHuodongOneImageCallback(), 0);
    }

    /**
     * A null banner does nothing. Otherwise the web page opens with the banner title and detail
     * URL, and then the same parameter map is recorded under two event names.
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

        // The located city is preferred. When it is null or empty, the city picked by the user is
        // used instead, and that city is joined to the title with an underscore for the combined
        // key.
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
        // The width is the screen width minus two right margins and one whole margin, and the
        // height is half that width plus twice the padding. With a 1080 px screen, margins of 30
        // and 20, and padding of 10: width is 1080 − 60 − 20 = 1000, and height is 500 + 20 = 520.
        int height = (width / 2) + getResources().getDimensionPixelSize(R.dimen.home_activitiy_padding) * 2;
        container.getLayoutParams().height = height;

        // The container is resized before this check, so even a null list still sets its height.
        if (banners == null) {
            return;
        }

        // Slots are filled by list position, first to third, and entries after the third are
        // ignored. A banner with no images still gets its click listener, so tapping it opens the
        // page even without a picture.
        if (banners.size() > 0) {
            BannerEntity.Banner banner = banners.get(0);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(bannerImage1, banner.imageList.get(0));
            }
            bannerImage1.setOnClickListener(new HomeHuodongOneBannerClickListener(this, banner));
        }

        if (banners.size() > 1) {
            BannerEntity.Banner banner = banners.get(1);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(bannerImage2, banner.imageList.get(0));
            }
            bannerImage2.setOnClickListener(new HomeHuodongOneBannerTapListener(this, banner));
        }

        if (banners.size() > 2) {
            BannerEntity.Banner banner = banners.get(2);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(bannerImage3, banner.imageList.get(0));
            }
            bannerImage3.setOnClickListener(new HomeHuodongOneBannerOpenListener(this, banner));
        }
    }
}
