/*
 * Carries a banner and its new like count onto a worker thread, where run hands the banner's type
 * and jump id to EventHub.updateLikeNum so matching adapter items get the new count.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.ui.ImageListAdapter;

final class BannerLikeTask implements Runnable {

    final ImageListAdapter adapter;

    final String likeNum;

    final BannerEntity.Banner banner;

    BannerLikeTask(ImageListAdapter adapter, BannerEntity.Banner banner, String likeNum) {
        this.adapter = adapter;
        this.banner = banner;
        this.likeNum = likeNum;
    }

    @Override
    public void run() {
        EventHub.getInstance().updateLikeNum(adapter, banner.bannerType,
                banner.jumpId, likeNum);
    }
}
