/*
 * Upload listener for comment images on the comment list screen. It shows the loading dialog when
 * the upload starts. After all uploads finish, it sends the comment under the given key with the
 * urls joined by commas.
 */
package com.renretec.manicure.ui.activity;

import java.util.ArrayList;

import com.renretec.manicure.net.UploadListener;

class PostCommentFetchCallback extends UploadListener {
    final PostCommentListActivity activity;
    final String key;

    PostCommentFetchCallback(PostCommentListActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onAllUploaded(ArrayList<String> urls, String error) {
        // Join the uploaded urls with commas
        StringBuilder sb = new StringBuilder();

        for (String url : urls) {
            sb.append(url).append(",");
        }

        // Drops the trailing comma, so ["a", "b"] becomes "a,b".
        String joined = sb.toString().substring(0, sb.toString().length() - 1);
        activity.sendComment(key, joined);
    }
}
