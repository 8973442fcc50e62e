/*
 * Starts a reply to a tapped comment. The chosen comment becomes the fragment's target, the input
 * layout is emptied, cleared and shown, and the keyboard is toggled.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.MsgCommentEntity.MsgComment;
import com.renretec.manicure.util.InputMethodHelper;

class MessageCommentItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCommentFragment fragment;

    MessageCommentItemClickListener(MessageCommentFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Taps are ignored on the header row, with no adapter, a position past the adapter's count, or no comments.
        if (pos < 1 || fragment.listView.getAdapter() == null || fragment.listView.getAdapter().getCount() < pos
                || fragment.commentAdapter.getCount() == 0)
            return;
        // List position 1 maps to comment 0.
        fragment.targetComment = fragment.commentAdapter.getItems().get(pos - 1);
        fragment.inputLayout.setText("");
        fragment.inputLayout.clearAll();
        fragment.inputLayout.show();
        // The keyboard is toggled only after the layout is shown, so it opens over a visible
        // input.
        InputMethodHelper.getInstance(fragment.getActivity()).toggleKeyboard();
    }

}
