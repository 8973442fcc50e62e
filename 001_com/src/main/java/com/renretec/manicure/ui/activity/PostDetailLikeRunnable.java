/*
 * Runnable that clears the activity's likeInProgress flag, then requests a like change for the
 * slide's id with its current isLiked value.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.SlideDetailEntity;

class PostDetailLikeRunnable implements Runnable {
    final PostDetailActivity activity;
    final SlideDetailEntity entity;

    PostDetailLikeRunnable(PostDetailActivity activity, SlideDetailEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        activity.likeInProgress = false;
        activity.requestLike(entity.id, entity.isLiked);
    }
}
