/*
 * Click handler bound to one banner when it is built; a click asks its HomeHuodongThreeView to
 * open that banner.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

import com.renretec.manicure.entity.BannerEntity;

class HomeHuodongThreeBannerOpenListener implements View.OnClickListener {
    final HomeHuodongThreeView view;
    final BannerEntity.Banner banner;

    HomeHuodongThreeBannerOpenListener(HomeHuodongThreeView view, BannerEntity.Banner banner) {
        this.view = view;
        this.banner = banner;
    }

    @Override
    public void onClick(View clicked) {
        // The clicked view is ignored; the banner comes from the constructor.
        this.view.openBanner(this.banner);
    }
}
