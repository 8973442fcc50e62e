/*
 * Opens the author's personal page when the avatar on a post row is tapped, using the post
 * captured at bind time.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.util.NavUtils;

class PostUserClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;
    final PostEntity.Post post;

    PostUserClickListener(FeedListAdapter adapter, PostEntity.Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        NavUtils.openPersonCenter2(adapter.context, post.userInfo);
    }
}
