/*
 * Clears likeInProgress on the detail activity, then requests a like change for the post id using
 * the entity's isLiked value.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.PostDetailEntity;

class PostDetailLikedRunnable implements Runnable {
    final PostDetailActivity activity;
    final PostDetailEntity entity;

    PostDetailLikedRunnable(PostDetailActivity activity, PostDetailEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        activity.likeInProgress = false;
        activity.requestLike(entity.postId, entity.isLiked);
    }
}
