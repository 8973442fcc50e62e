/*
 * Composes a reply to a post comment and sends it. The comment comes from the "comment_info"
 * extra, and the screen closes if it is missing. The back and submit views get listener objects
 * built with this activity. sendComment checks the input and sends a POST with request code 20008.
 * The response is parsed into a PostComment and handled in onSuccess. A successful send records
 * the send time for rate limiting, broadcasts event index 7 and closes. Every failure path puts
 * the typed text back into the input.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 发表评论Activity
 * 
 */
public class PostCommentActivity extends BaseActivity implements ResultListener {
    private static final String TAG = PostCommentActivity.class.getSimpleName();
    private EditText commentInput;
    private PostCommentEntity.PostComment postComment;

    /**
     * Trimmed text from the last send attempt. The input is cleared before the request, so the
     * failure paths restore it from here.
     */
    private String savedText;

    @Override
    public String getPageName() {
        return PostCommentActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);
        postComment = (PostCommentEntity.PostComment) getIntent().getSerializableExtra("comment_info");
        if (postComment == null) {
            this.finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void initViews() {
        this.findViewById(R.id.back).setOnClickListener(new PostCommentBackListener(PostCommentActivity.this));
        this.findViewById(R.id.title_right_text_container).setOnClickListener(new PostCommentSubmitListener(PostCommentActivity.this));

        TextView titleText = (TextView) this.findViewById(R.id.edit_title_text);
        commentInput = (EditText) this.findViewById(R.id.comment_input);

        // Default title, replaced by a reply-to-nickname title when the comment has user info.
        titleText.setText(R.string.post_list_cell_reply);
        if (postComment.userInfo != null) {
            titleText.setText("回复@" + postComment.userInfo.userNick);
        }
    }

    /**
     * The checks run in this order: empty text, then the rate limit, then the length. A
     * 201-character reply is rejected and a 200-character reply is sent. Each rejection shows a
     * toast and sends nothing.
     */
    final void sendComment() {
        EventStats.recordEvent(this, "commentBtn_Clicked");
        String content = commentInput.getText().toString().trim();
        // Saved before the checks, so even rejected text is kept.
        savedText = content;
        if (TextUtils.isEmpty(content)) {
            NavUtils.showResourceToast(this, R.string.comment_input_tip_text);
            return;
        }
        // The rate limit is kept by RefreshTimePrefs, which onSuccess updates under
        // "send_post_comment".
        if (!RefreshTimePrefs.canSendPostComment(PostCommentActivity.this)) {
            NavUtils.showResourceToast(this, R.string.comment_input_onetime_text);
            return;
        }
        if (content.length() > 200) {
            NavUtils.showResourceToast(PostCommentActivity.this, R.string.submit_post_content_max);
            return;
        }
        // Cleared only after every check passes; onError and the error-code branch put the text
        // back.
        commentInput.setText("");
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", "" + postComment.postId);
        // The content is prefixed with a reply marker and the nickname. Without a nickname the
        // marker stands alone.
        if (postComment.userInfo != null && postComment.userInfo.userNick != null) {
            params.put("comment_content", "回复" + postComment.userInfo.userNick + " : " + content);
        } else {
            params.put("comment_content", "回复 : " + content);
        }
        params.put("user_id", AccountManager.getInstance(this).getUserId());
        // The comment's own id is sent as the comment being replied to.
        params.put("discuss_comment_id", "" + postComment.id);
        params.put("comment_source", "1");

        // commentType 0 is sent as "1", and any other value as "2".
        if (postComment.commentType == 0) {
            params.put("comment_type", "1");
        } else {
            params.put("comment_type", "2");
        }

        Logger.info(TAG, "post_id: " + postComment.postId + ", user_id: " + AccountManager.getInstance(this).getUserId() + ", comment_content: "
                + content + ", discuss_comment_id: " + postComment.discussCommentId + ", comment_source: 1, comment_type: 2");

        // The loading dialog is dismissed at the start of both onError and onSuccess.
        super.showLoadingDialog();
        // The response is parsed into PostComment and arrives as obj in onSuccess.
        BaseRequest.create(PostCommentActivity.this).setUrl("http://api.example/mapi/create_comment").putParams(params).setMethod("post")
                .setRequestCode(20008).setResponseClass(PostCommentEntity.PostComment.class).setListener(PostCommentActivity.this).execute();
    }

    @Override
    public void onError(int method, int requestCode, String json) {
        Logger.info(TAG, "status:" + method + ", requestCode:" + requestCode + ", result:" + json);
        super.dismissLoadingDialog();
        switch (requestCode) {
            case 20008:
                // A network failure shows a toast and restores the text; the screen stays open.
                NavUtils.showResourceToast(this, R.string.post_comment_send_fail_tips);
                commentInput.setText(savedText);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int method, int requestCode, String json, String url, Object obj) {
        Logger.info(TAG, "status:" + method + ", requestCode:" + requestCode + ", result:" + json);
        super.dismissLoadingDialog();
        switch (requestCode) {
            case 20008:
                PostCommentEntity.PostComment entity = (PostCommentEntity.PostComment) obj;
                // An error code is handled by ErrorHandler, the text is restored and the screen
                // stays open.
                if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
                    EventStats.recordEvent(this, "replycommentFail");
                    commentInput.setText(savedText);
                    return;
                }
                EventStats.recordEvent(this, "replycommentsucc");
                // Marks the send time so that canSendPostComment can throttle the next reply.
                RefreshTimePrefs.markRefreshed(PostCommentActivity.this, "send_post_comment");
                NavUtils.showResourceToast(PostCommentActivity.this, R.string.send_post_comment_tips);
                // Event index 7 is broadcast to registered listeners before the screen closes.
                EventHub.getInstance().notifyIndexChanged(7);
                finish();
                break;
            default:
                break;
        }
    }
}
