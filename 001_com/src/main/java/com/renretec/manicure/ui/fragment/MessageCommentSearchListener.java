/*
 * Passes text submitted from the comment input straight to the comment screen's submit method,
 * unchanged and unchecked.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.TextSubmitListener;

class MessageCommentSearchListener implements TextSubmitListener {

    final MessageCommentFragment fragment;

    MessageCommentSearchListener(MessageCommentFragment frag) {
        fragment = frag;
    }

    @Override
    public void onSubmit(String content) {
        fragment.submitComment(content);
    }

}
