/*
 * Handles a tap on one home banner by opening a post detail screen or a web page, depending on the
 * banner's type, and then recording two analytics events. A slide-type banner becomes a one-post
 * list placed in PostCache, so that PostDetailActivity opens at position 0. A link_1 banner passes
 * its title and detail as the web title and URL. The events are logged on every tap, even when
 * neither type matched and no screen opened.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BannerClickListener2 implements View.OnClickListener {
    final BannerPagerAdapter2 adapter;
    final BannerEntity.Banner banner;

    BannerClickListener2(BannerPagerAdapter2 adapter, BannerEntity.Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // This is a substring match, so any type containing "slide" qualifies; "link_1" does not,
        // so at most one of the two branches navigates.
        if (banner.bannerType.contains("slide")) {
            // Only the id and type are filled in, which is all the detail screen is handed for
            // this banner.
            PostEntity.Post post = new PostEntity.Post(new PostEntity());
            post.postId = banner.jumpId;
            post.postType = banner.bannerType;
            List<Post> posts = new ArrayList<Post>();
            posts.add(post);
            // The cache is replaced with just this post, so post_position 0 in the bundle points
            // at it.
            PostCache.replacePosts(posts);
            bundle.putInt(
                    "post_position", 0);
            NavUtils.startActivityWithBundle(
                    (Activity) adapter.context,
                    PostDetailActivity.class, bundle);
        }
        if ("link_1".equals(banner.bannerType)) {
            bundle.putString(
                    "web_title", banner.title);
            bundle.putString(
                    "web_url", banner.detail);
            NavUtils.startActivityWithBundle(
                    adapter.activity, ShowNailWebViewActivity.class,
                    bundle);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("home_banner_activity_name", banner.title);
        String city = LocationPrefs.getInstance(adapter.context)
                .getCity();
        // Falls back to the user's selected city when no located city is stored.
        if (TextUtils.isEmpty(city)) {
            city = LocationPrefs.getInstance(adapter.context)
                    .getSelectCity();
        }
        params.put("city", city);
        // Joins city and title with an underscore, e.g. city "A" and title "B" give "A_B".
        params.put("city_home_activity_name", city + "_" + banner.title);
        EventStats.recordEventWithParams(adapter.context,
                "home_banner_activity", params);
        EventStats.recordEventWithParams(adapter.context,
                "home_all_activities", params);
    }
}
