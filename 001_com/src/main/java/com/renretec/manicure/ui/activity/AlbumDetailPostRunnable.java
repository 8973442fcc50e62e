/*
 * Defers a like-count refresh for a post: when run, it passes the post's type and id, plus the
 * captured source string, to the album detail activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.PostEntity.Post;

class AlbumDetailPostRunnable implements Runnable {
    final AlbumDetailListActivity activity;
    final Post post;
    final String source;



    AlbumDetailPostRunnable(AlbumDetailListActivity albumDetailListActivity, Post post, String source) {
        this.activity = albumDetailListActivity;
        this.post = post;
        this.source = source;
    }

    @Override
    public void run() {
        // Any exception from the update is caught and dropped, so none escapes run().
        try {
            this.activity.updateLikeNum(this.post.postType, this.post.postId, this.source);
        } catch (Exception e) {
        }
    }
}
