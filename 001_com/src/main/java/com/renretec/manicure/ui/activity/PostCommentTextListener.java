/*
 * Passes text submitted from the comment input to the comment list activity's submitComment, with
 * no checks of its own.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.TextSubmitListener;

class PostCommentTextListener implements TextSubmitListener {
    final PostCommentListActivity activity;

    PostCommentTextListener(PostCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text) {
        activity.submitComment(text);
    }
}
