/*
 * Turns a tap on a banner into navigation chosen by the banner's type string. Slide banners open
 * the post detail screen on a single cached post. The link_1 type opens an in-app web page with
 * the banner's title, and its detail as the URL. Any other type does nothing.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

class BannerClickListener implements View.OnClickListener {

    final BannerView.ImageAdapter adapter;
    final BannerEntity.Banner banner;

    BannerClickListener(BannerView.ImageAdapter adapter, BannerEntity.Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // This is a substring match, so any type containing slide qualifies. The post carries only
        // an id and a type, and PostCache is replaced with this one-item list so that position 0
        // points at it.
        if (banner.bannerType.contains("slide")) {
            PostEntity.Post post = new PostEntity.Post(new PostEntity());
            post.postId = banner.jumpId;
            post.postType = banner.bannerType;
            List<PostEntity.Post> list = new ArrayList<>();
            list.add(post);
            PostCache.replacePosts(list);
            bundle.putInt("post_position", 0);
            NavUtils.startActivityWithBundle((Activity) adapter.bannerView.context, PostDetailActivity.class, bundle);
        }
        // This is an exact match, and because link_1 does not contain slide, at most one branch
        // runs per tap.
        if ("link_1".equals(banner.bannerType)) {
            bundle.putString("web_title", banner.title);
            bundle.putString("web_url", banner.detail);
            NavUtils.startActivityWithBundle((Activity) adapter.bannerView.getContext(),
                    ShowNailWebViewActivity.class, bundle);
        }
    }
}
