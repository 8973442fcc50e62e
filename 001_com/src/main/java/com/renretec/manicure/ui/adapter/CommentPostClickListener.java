/*
 * Handles a tap on the post image of a comment row. It replaces the shared post cache with a
 * single stub post carrying the comment's post id, type and image id. It then opens the post
 * detail screen for a result at position 0. A null or empty post type makes the tap do nothing.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.MsgCommentEntity.MsgComment;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

class CommentPostClickListener implements View.OnClickListener {

    final MsgCommentAdapter adapter;
    final MsgComment comment;

    CommentPostClickListener(MsgCommentAdapter adapter,
                             MsgComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(comment.postType)) {
            ArrayList<Post> post = new ArrayList<PostEntity.Post>();
            Post p = new PostEntity.Post(new PostEntity());
            p.postId = String.valueOf(comment.pid);
            p.postType = comment.postType;
            ImageInfo img = new ImageInfo();
            img.imageId = comment.postImage;
            p.imageInfo = img;
            post.add(p);
            // The cache is filled before the activity starts, and post_position 0 indexes its only
            // entry.
            PostCache.replacePosts(post);

            Bundle bundle = new Bundle();
            bundle.putInt("post_position", 0);
            // The adapter's context must be an Activity for this cast, and the result returns
            // under request code 214.
            NavUtils.startActivityForResultWithBundle((Activity) adapter.context,
                    PostDetailActivity.class, 214, bundle);
        }
    }
}
