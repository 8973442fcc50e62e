/*
 * Opens the post detail screen for a tapped banner by turning the banner into a one-post list and
 * handing that list to the shared post cache.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

class BannerClickListener implements View.OnClickListener
{
    final PostDetailAdapter adapter;
    //查看详情
    final BannerEntity.Banner banner;
    
    BannerClickListener(PostDetailAdapter adapter, BannerEntity.Banner banner)
    {
        this.adapter = adapter;
        this.banner = banner;
    }
    
    @Override
    public void onClick(View v)
    {
    	// Only the banner's jump id and type fill the post, and its other fields keep whatever the
    	// new Post starts with.
    	PostEntity.Post post = new PostEntity.Post(new PostEntity());
        post.postId = banner.jumpId;
        post.postType = banner.bannerType;
        List<PostEntity.Post> data = new ArrayList<PostEntity.Post>();
        data.add(post);
        // The cache's list now holds only this post, so position 0 in the bundle points at it.
        PostCache.replacePosts(data);
        Bundle bundle = new Bundle();
        bundle.putInt("post_position", 0);
        NavUtils.startActivityWithBundle((Activity)adapter.context,
                PostDetailActivity.class, bundle);
    }
}
