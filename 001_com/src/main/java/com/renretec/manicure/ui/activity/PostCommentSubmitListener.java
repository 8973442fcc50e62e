/*
 * Click handler for the submit button on the post comment screen; it only forwards the click to
 * the activity's sendComment.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class PostCommentSubmitListener implements View.OnClickListener {
    final PostCommentActivity activity;

    PostCommentSubmitListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendComment();
    }
}
