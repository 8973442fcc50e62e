package com.renretec.manicure.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.activity.ConversationActivity;

/**
 * Opens the private chat with a user in ConversationActivity, addressed the way the chat kit
 * reads it: rong://package/conversation/private?targetId=...&title=...
 */
public class ChatLauncher {
	private static ChatLauncher instance;

	private ChatLauncher() {
	}

	public static synchronized ChatLauncher getInstance() {
		if (instance == null) {
			instance = new ChatLauncher();
		}
		return instance;
	}

	/**
	 * Without a chat token (none loaded and none kept with the login) no chat opens; showTips
	 * then says so in a toast.
	 */
	public void openChat(Context context, UserInfoEntity user, boolean showTips) {
		TokenManager tokenManager = TokenManager.getInstance();
		if (!tokenManager.hasToken()) {
			tokenManager.loadToken(context);
		}
		if (user == null || TextUtils.isEmpty(user.userId) || !tokenManager.hasToken()) {
			if (showTips) {
				Toast.makeText(context, R.string.can_not_chat_tips, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		String title = TextUtils.isEmpty(user.userNick) ? user.userName : user.userNick;
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath("private")
				.appendQueryParameter("targetId", user.userId)
				.appendQueryParameter("title", title == null ? "" : title).build();
		context.startActivity(new Intent(context, ConversationActivity.class).setData(uri));
	}
}
