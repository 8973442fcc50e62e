/*
 * Carries a post and its new like count onto a worker thread started by EventHub. run passes the
 * post's type and id to updateLikeNum and silently drops any exception that call throws.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.ui.ImageListAdapter;

final class PostLikeTask implements Runnable {

    final ImageListAdapter adapter;

    final PostEntity.Post post;

    final String likeNum;

    PostLikeTask(ImageListAdapter adapter, PostEntity.Post post, String likeNum) {
        this.adapter = adapter;
        this.post = post;
        this.likeNum = likeNum;
    }

    @Override
    public void run() {
        try {
            EventHub.getInstance().updateLikeNum(adapter, post.postType, post.postId, likeNum);
        } catch (Exception e) {
        }
    }
}
