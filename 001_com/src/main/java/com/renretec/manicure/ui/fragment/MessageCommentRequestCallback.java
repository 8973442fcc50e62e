/*
 * Links an upload to posting a comment. The sending dialog shows when the upload starts. Once all
 * uploads finish, the returned ids are joined with commas and posted against the target id given
 * at construction.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.net.UploadListener;

import java.util.ArrayList;

class MessageCommentRequestCallback extends UploadListener {

    final MessageCommentFragment fragment;
    final String targetId;

    MessageCommentRequestCallback(MessageCommentFragment frag, String tid) {
        fragment = frag;
        targetId = tid;
    }

    @Override
    public void onStart() {
        fragment.sendingDialog.show();
    }

    @Override
    public void onAllUploaded(ArrayList<String> results, String params) {
        StringBuilder sb = new StringBuilder();
        for (String s : results) {
            sb.append(s).append(",");
        }
        // drop the trailing comma
        String idsStr = sb.toString().substring(0, sb.toString().length() - 1);
        // For results "7" and "9", the builder holds "7,9," and idsStr becomes "7,9".
        fragment.postComment(targetId, idsStr);
    }

}
