/*
 * Upload listener for comment images on the post detail screen. The loading dialog appears when
 * uploading starts. Once all images finish, the urls are joined with commas and passed, together
 * with the post and key, to the activity's postComment.
 */
package com.renretec.manicure.ui.activity;

import java.util.ArrayList;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.UploadListener;

class PostDetailFetchCallback extends UploadListener {
    final PostDetailActivity activity;
    final PostEntity.Post post;
    final String key;

    PostDetailFetchCallback(PostDetailActivity activity, PostEntity.Post post, String key) {
        this.activity = activity;
        this.post = post;
        this.key = key;
    }

    @Override
    public void onStart() {
        // The loading dialog stays shown while the images upload.
        activity.showLoadingDialog();
    }

    @Override
    public void onAllUploaded(ArrayList<String> urls, String error) {
        // Join the uploaded urls with commas
        StringBuilder sb = new StringBuilder();

        for (String url : urls) {
            sb.append(url).append(",");
        }

        // The substring removes only the final comma, so ["x", "y", "z"] becomes "x,y,z".
        String joined = sb.toString().substring(0, sb.toString().length() - 1);
        activity.postComment(post, key, joined);
    }
}
