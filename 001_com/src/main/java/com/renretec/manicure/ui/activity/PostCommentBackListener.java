/*
 * Click handler that closes the post comment screen by finishing its activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class PostCommentBackListener implements View.OnClickListener {
    final PostCommentActivity activity;

    PostCommentBackListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
