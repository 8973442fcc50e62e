/*
 * Hides the comment screen's input layout on every click, so that layout must exist before the
 * first click.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;

class MessageCommentInputClickListener implements View.OnClickListener {

    final MessageCommentFragment fragment;

    MessageCommentInputClickListener(MessageCommentFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.inputLayout.hide();
    }
}
