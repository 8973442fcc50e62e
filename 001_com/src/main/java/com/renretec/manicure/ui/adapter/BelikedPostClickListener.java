/*
 * Handles a tap on the post image of a like row. It replaces the shared post cache with a
 * one-entry list holding a stub post built from the like's post id, type and image id. It then
 * opens the post detail screen at position 0 of that list and expects a result. A null or empty
 * post type makes the tap do nothing.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.MsgBelikedEntity.MsgBelike;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

class BelikedPostClickListener implements View.OnClickListener {
    final MsgBelikedAdapter adapter;
    final MsgBelike belike;

    BelikedPostClickListener(MsgBelikedAdapter adapter,
                             MsgBelike belike) {
        this.adapter = adapter;
        this.belike = belike;
    }

    @Override
    public void onClick(View v) {
        if (belike.postType != null && !TextUtils.isEmpty(belike.postType)) {
            ArrayList<Post> post = new ArrayList<PostEntity.Post>();
            Post p = new PostEntity.Post(new PostEntity());
            p.postId = String.valueOf(belike.pid);
            p.postType = belike.postType;
            ImageInfo img = new ImageInfo();
            img.imageId = belike.postImage;
            p.imageInfo = img;
            post.add(p);
            // The cache is replaced before the activity starts, and post_position 0 indexes the
            // single entry placed there.
            PostCache.replacePosts(post);
            Bundle bundle = new Bundle();
            bundle.putInt("post_position", 0);
            // The adapter's context must be an Activity for this cast, and the result comes back
            // under request code 214.
            NavUtils.startActivityForResultWithBundle((Activity) adapter.context,
                    PostDetailActivity.class, 214, bundle);
        }
    }
}
