/*
 * Click handler for one banner page that chooses a target by the banner's type. Types containing
 * "slide" open post detail for the banner's jump id. The type "link_1" opens a web view with the
 * banner's title and its detail field as the URL.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

class BannerClickListener implements View.OnClickListener {
	
	final BannerPagerAdapter adapter;
	final BannerEntity.Banner banner;
	
	BannerClickListener(BannerPagerAdapter adapter ,BannerEntity.Banner banner)
	{
		this.adapter = adapter;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		if (banner.bannerType.contains("slide")) {
			// Replaces the PostCache contents with one post built from jumpId and the banner type,
			// then passes post_position 0 to point at that post.
			PostEntity.Post post = new PostEntity.Post(new PostEntity());
			post.postId = banner.jumpId;
			post.postType = banner.bannerType;
			List<PostEntity.Post> posts = new ArrayList<PostEntity.Post>();
			posts.add(post);
			PostCache.replacePosts(posts);
			bundle.putInt("post_position", 0);
			NavUtils.startActivityWithBundle((Activity) adapter.context, PostDetailActivity.class, bundle);
		}
		// This check is separate from the one above, not an else-if. "link_1" contains no "slide",
		// so a single click opens only one screen.
		if ("link_1".equals(banner.bannerType))
		{
			bundle.putString("web_title", banner.title);
            bundle.putString("web_url", banner.detail);
            NavUtils.startActivityWithBundle(adapter.activity, ShowNailWebViewActivity.class, bundle);
		}
		
	}
}
