/*
 * Defers a like-count refresh for a banner: when run, it passes the banner's type and jump id,
 * plus the captured source string, to the album detail activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.BannerEntity.Banner;

class AlbumBannerRunnable implements Runnable {
    final AlbumDetailListActivity activity;
    final Banner banner;
    final String source;



    AlbumBannerRunnable(AlbumDetailListActivity activity, Banner banner, String source) {
        this.activity = activity;
        this.banner = banner;
        this.source = source;
    }

    @Override
    public void run() {
        this.activity.updateLikeNum(this.banner.bannerType, this.banner.jumpId, this.source);
    }
}
