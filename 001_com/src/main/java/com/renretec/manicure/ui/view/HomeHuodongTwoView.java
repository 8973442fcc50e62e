/*
 * A home-screen grid of up to four banner tiles, laid out in two top rows and a bottom section,
 * sized from the screen width. initView inflates view_home_huodong_two, gives both top rows the
 * same fixed height, and finds the four frames and their images. setBanners loads each banner's
 * first image, stores the banner as its frame's tag, and attaches one shared click listener to
 * every filled frame. The second top row and the bottom section are made visible only once a third
 * banner arrives.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.ScreenUtils;

import java.util.List;

public class HomeHuodongTwoView extends LinearLayout {

    Context context;
    private ImageLoader imageLoader;
    private View topLayout1;
    private View topLayout2;
    private View bottomLayout;
    private View item1;
    private ImageView image1;
    private View item2;
    private ImageView image2;
    private View item3;
    private ImageView image3;
    private View item4;
    private ImageView image4;
    private HomeHuodongTwoBannerClickListener clickListener;

    public HomeHuodongTwoView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHuodongTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.view_home_huodong_two, this);
        imageLoader = ImageLoader.getInstance(context);

        // Each top row gets a height of 0.49375 times half the screen width. For example, a 1080
        // px width gives (1080 / 2) × 0.49375 = 266.625, which truncates to 266 px.
        int contentWidth = ScreenUtils.getDisplayMetrics(context).widthPixels;
        // 首頁輪播的圖片高度
        int itemHeight = (int) ((contentWidth / 2f) * 0.49375f);
        topLayout1 = findViewById(R.id.linear_view_home_huodong_two_top_layout1);
        topLayout2 = findViewById(R.id.linear_view_home_huodong_two_top_layout2);
        topLayout1.getLayoutParams().height = itemHeight;
        topLayout2.getLayoutParams().height = itemHeight;

        bottomLayout = findViewById(R.id.linear_view_home_huodong_two_bottom_layout);

        item1 = findViewById(R.id.frame_item_one);
        item2 = findViewById(R.id.frame_item_two);
        item3 = findViewById(R.id.frame_item_three);
        item4 = findViewById(R.id.frame_item_four);

        image1 = (ImageView) findViewById(R.id.img_item_one);
        image2 = (ImageView) findViewById(R.id.img_item_two);
        image3 = (ImageView) findViewById(R.id.img_item_three);
        image4 = (ImageView) findViewById(R.id.img_item_four);
    }

    private void loadBannerImage(final ImageView bannerImage, ImageInfo imageInfo) {
        final String imageUrl = imageLoader.buildUrl(imageInfo.imageId,
                imageInfo.width, imageInfo.height);
        // Tagging the view with its URL before the async load ties the view to the most recently
        // requested image.
        bannerImage.setTag(imageUrl);
        imageLoader.displayAsync(bannerImage, imageUrl, imageInfo
                .width, imageInfo.height, new HomeHuodongTwoImageCallback(), 0);
    }

    public void setBanners(List<BannerEntity.Banner> banners) {
        if (banners == null) {
            return;
        }

        if (banners.size() > 0) {
            // One listener instance is created per call that has at least one banner, and it is
            // shared by all filled frames. Each frame's tag holds its own banner.
            clickListener = new HomeHuodongTwoBannerClickListener(this);
            BannerEntity.Banner banner = banners.get(0);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(image1, banner.imageList.get(0));
            }
            item1.setTag(banner);
            item1.setOnClickListener(clickListener);
        }

        if (banners.size() > 1) {
            BannerEntity.Banner banner = banners.get(1);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(image2, banner.imageList.get(0));
            }
            item2.setTag(banner);
            item2.setOnClickListener(clickListener);
        }

        if (banners.size() > 2) {
            // Only a third banner reveals these sections. No branch here hides them again, so they
            // stay visible after a later call with fewer banners.
            topLayout2.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
            BannerEntity.Banner banner = banners.get(2);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(image3, banner.imageList.get(0));
            }
            item3.setTag(banner);
            item3.setOnClickListener(clickListener);
        }

        // A fifth or later banner is ignored. A banner without images keeps its frame clickable
        // but loads no picture.
        if (banners.size() > 3) {
            BannerEntity.Banner banner = banners.get(3);
            if (banner.imageList != null && banner.imageList.size() > 0) {
                loadBannerImage(image4, banner.imageList.get(0));
            }
            item4.setTag(banner);
            item4.setOnClickListener(clickListener);
        }

    }
}
