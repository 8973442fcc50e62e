/*
 * Rebuilds the activity's posts list from its banner adapter. The list is cleared, then each
 * banner becomes one new Post, in adapter order, with the banner's jumpId as postId and its
 * bannerType as postType.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.PostEntity;

import java.util.Iterator;

class BannerPostLoader implements Runnable {
    final InformationListActivity activity;

    BannerPostLoader(InformationListActivity one) {
        activity = one;
    }

    @Override
    public void run() {
        activity.posts.clear();
        Iterator<BannerEntity.Banner> iter = activity.adapter.getItems().iterator();
        while (iter.hasNext()) {
            BannerEntity.Banner banner = iter.next();
            PostEntity.Post post = new PostEntity.Post(new PostEntity());
            post.postId = banner.jumpId;
            post.postType = banner.bannerType;
            activity.posts.add(post);
        }
    }

}
