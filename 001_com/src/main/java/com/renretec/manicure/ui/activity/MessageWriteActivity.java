/*
 * Lets the user write a new private message, reply to a comment or reply to a private message,
 * chosen by the "reply_type" intent extra. onCreate reads the extras with loadArguments and then
 * builds the screen with initViews, which reads the entity loaded for reply types 1 and 2. Each
 * send method builds a parameter map and POSTs it through BaseRequest with this activity as
 * listener. onSuccess and onError route by request code: 80004 for a new private message, 80009
 * for a comment reply and 80010 for a private reply. When the server code is accepted, the screen
 * shows a toast, marks the "send_post_comment" refresh time and finishes; replies also return
 * RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.MsgCommentEntity;
import com.renretec.manicure.entity.MsgPrivateEntity;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageWriteActivity extends BaseActivity implements ResultListener {

	private static final String TAG = MessageWriteActivity.class.getSimpleName();
	
	/**
	 * Holds -1 when the extra is absent; then loadArguments loads no target and initViews keeps
	 * the default title and hint.
	 */
	int replyType;
	EditText contentEdit;
	TextView tipView;
	private DefaultTitleView titleView;
	
	String targetUserId;
	
	/**
	 * Set only when replyType is 1, and privateMsgEntity below only when it is 2; the other stays
	 * null.
	 */
	MsgCommentEntity.MsgComment commentEntity;
	MsgPrivateEntity.MsgPrivate privateMsgEntity;
	
	String content;
	
	/**
	 * Must run before initViews, because initViews reads commentEntity or privateMsgEntity to
	 * build the reply title.
	 */
	private void loadArguments() {
		Intent i = getIntent();
		replyType = i.getIntExtra("reply_type", -1);
		
		// 0: new private message, 1: reply to a comment, 2: reply to a private message
		switch(replyType){
		case 0:
			targetUserId = i.getStringExtra("user_id");
			break;
		case 1:
			commentEntity = (MsgCommentEntity.MsgComment) i.getSerializableExtra("comment_entity");
			break;
		case 2:
			privateMsgEntity = (MsgPrivateEntity.MsgPrivate) i.getSerializableExtra("private_msg_entity");
			break;
		}
	}
	
	/**
	 * Posts the reply as a new comment on the original post and links it through
	 * discuss_comment_id. The text is R.string.reply_s, then the author's nick, then " : " and the
	 * content; for nick "Amy" and content "thanks" it ends in "Amy : thanks".
	 */
	void sendCommentReply(MsgCommentEntity.MsgComment target, String content){
		Map map = new HashMap();
		map.put("post_id", target.pid);
		
		String replyComment = getString(R.string.reply_s) + target.fromUser.userNick + " : " + content;
		
		map.put("comment_content", replyComment);
		map.put("discuss_comment_id", target.cid);
	
		// The response is parsed into PostComment, reaches onSuccess as data and is handled by
		// onCommentSubmitted under code 80009.
		BaseRequest.create(this)
			.setUrl("http://api.nailshop.example/mapi/create_comment")
			.putParams(map)
			.setMethod("post")
			.setRequestCode(80009)
			.setResponseClass(PostCommentEntity.PostComment.class)
			.setListener(this)
			.execute();
	}
	
	/**
	 * Sends to the other party in the thread. If the current user sent the original message, the
	 * reply goes to its toUser; otherwise it goes to its fromUser. Code 80010 routes the answer to
	 * onPrivateSentAndSetResult.
	 */
	void sendPrivateReply(MsgPrivateEntity.MsgPrivate target, String content){
		Map<String, String> map = new HashMap<String, String>();
		if(target.fromUser.userId.equals(AccountManager.getInstance(this).getUserId())){
			map.put("to_user_id", target.toUser.userId);
		}else{
			map.put("to_user_id", target.fromUser.userId);
		}
		map.put("msg", content);
		map.put("from_user_id", AccountManager.getInstance(this).getUserId());
		
		BaseRequest.create(this)
			.setUrl("http://api.nailshop.example/mapi/send_private_msg")
			.putParams(map)
			.setMethod("post")
			.setRequestCode(80010)
			.setResponseClass(BaseEntity.class)
			.setListener(this)
			.execute();
	}
	
	private void onCommentSubmitted(Object data){
		PostCommentEntity.PostComment entity = (PostCommentEntity.PostComment) data;
		// A null parsed object means nothing usable came back, so send failure is shown and the
		// screen stays open.
		if(entity == null){
			NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.send_fail));
		}else{
			// If the server code is not accepted, the screen stays open so the text can be sent
			// again.
			if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
				NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.comment_submitted));
				RefreshTimePrefs.markRefreshed(this, "send_post_comment");
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	/**
	 * Same parameters as sendPrivateReply, but the recipient is the explicit user id from the
	 * "user_id" extra. Code 80004 routes the answer to onPrivateSent.
	 */
	void sendPrivateMessage(String targetUserId, String content){
		Map<String, String> map = new HashMap<String, String>();
		map.put("to_user_id", targetUserId);
		map.put("msg", content);
		map.put("from_user_id", AccountManager.getInstance(this).getUserId());
		
		BaseRequest.create(this)
			.setUrl("http://api.nailshop.example/mapi/send_private_msg")
			.putParams(map)
			.setMethod("post")
			.setRequestCode(80004)
			.setResponseClass(BaseEntity.class)
			.setListener(this)
			.execute();
	}
	
	/**
	 * Parses the raw result string instead of a pre-parsed object, and finishes without setResult,
	 * so the caller of a new message gets no RESULT_OK.
	 */
	private void onPrivateSent(String data){
		BaseEntity entity = new BaseEntity(data);
		if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
			NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.comment_submitted));
			RefreshTimePrefs.markRefreshed(this, "send_post_comment");
			finish();
		}
	}
	
	private void onPrivateSentAndSetResult(String data){
		BaseEntity entity = new BaseEntity(data);
		if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
			NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.comment_submitted));
			RefreshTimePrefs.markRefreshed(this, "send_post_comment");
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * All three send codes show the same failure toast; any other code is only logged, after the
	 * loading dialog is dismissed.
	 */
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		dismissLoadingDialog();
		
		switch(requestCode){
		case 80004:
		case 80009:
		case 80010:
			NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.send_fail));
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String response, Object data) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		dismissLoadingDialog();
		
		// Comment replies use the pre-parsed data object, while both private-message codes hand
		// over the raw result string.
		switch(requestCode){
		case 80004:
			onPrivateSent(result);
			break;
		case 80010:
			onPrivateSentAndSetResult(result);
			break;
		case 80009:
			onCommentSubmitted(data);
			break;
		}
	}

	/**
	 * Sets "send" as the title bar's right-hand action, prepares the sending text for the loading
	 * dialog and attaches MessageLengthWatcher. For replies, the title becomes the reply label,
	 * "@" and the other party's nick, and the hint is cleared.
	 */
	@Override
	protected void initViews() {
		contentEdit = (EditText) findViewById(R.id.content_edit);
		tipView = (TextView) findViewById(R.id.tip_view);
		
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setRightText(R.string.send);
		titleView.setOnTitleClickListener(new MessageWriteListener(this));
		
		showLoadingResource(R.string.when_sending);
		
		contentEdit.addTextChangedListener(new MessageLengthWatcher(this));
		
		// Relies on loadArguments having read "comment_entity"; if reply type 1 arrives without
		// it, commentEntity is null and dereferencing it throws.
		if(replyType == 1){
			titleView.setTitle(getString(R.string.reply_s) + "@" + commentEntity.fromUser.userNick);
			contentEdit.setHint("");
		}else if(replyType == 2){
			// Uses the same sender test as sendPrivateReply, so the title names the party who will
			// receive the reply.
			if(privateMsgEntity.fromUser.userId.equals(AccountManager.getInstance(this).getUserId())){
				titleView.setTitle(getString(R.string.reply_s) + "@" + privateMsgEntity.toUser.userNick);
			}else {
				titleView.setTitle(getString(R.string.reply_s) + "@" + privateMsgEntity.fromUser.userNick);
			}
			contentEdit.setHint("");
		}
	}

	@Override
	public String getPageName() {
		return MessageWriteActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_write);
		
		loadArguments();
		initViews();
	}

}
