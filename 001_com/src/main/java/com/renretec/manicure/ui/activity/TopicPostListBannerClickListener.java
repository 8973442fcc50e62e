/*
 * Opens the target of a tapped topic post list banner, chosen by substrings of its type: a post
 * detail screen or an in-app web page.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.BannerEntity.Banner;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

class TopicPostListBannerClickListener implements View.OnClickListener {
    final TopicPostListBannerAdapter adapter;
    final Banner banner;



    TopicPostListBannerClickListener(TopicPostListBannerAdapter topicPostListBannerAdapter, Banner banner) {
        this.adapter = topicPostListBannerAdapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // A slide banner is turned into a one-item post list with only its jump id and type, which
        // replaces the shared post cache so the detail screen opens at position 0.
        if (this.banner.bannerType.contains("slide")) {
            Post post = new PostEntity.Post(new PostEntity());
            post.postId = this.banner.jumpId;
            post.postType = this.banner.bannerType;
            List<Post> arrayList = new ArrayList<>();
            arrayList.add(post);
            PostCache.replacePosts(arrayList);
            bundle.putInt("post_position", 0);
            NavUtils.startActivityWithBundle((Activity) this.adapter.context, PostDetailActivity.class, bundle);
        }
        // Checked separately from slide: a type containing both substrings opens both screens, and
        // one containing neither opens nothing.
        if (this.banner.bannerType.contains("link_1")) {
            bundle.putString("web_title", this.banner.title);
            // The banner's detail field serves as the page address.
            bundle.putString("web_url", this.banner.detail);
            NavUtils.startActivityWithBundle((Activity) this.adapter.context, ShowNailWebViewActivity.class, bundle);
        }
    }
}
