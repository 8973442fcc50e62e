package com.renretec.manicure.chat;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;

/**
 * Holds the chat (RongCloud) token of the signed-in user. Chats open only while it holds one.
 */
public class TokenManager {
	private static TokenManager instance;
	private String token;

	private TokenManager() {
	}

	public static synchronized TokenManager getInstance() {
		if (instance == null) {
			instance = new TokenManager();
		}
		return instance;
	}

	public static ChatLauncher getChatLauncher() {
		return ChatLauncher.getInstance();
	}

	/**
	 * Takes the token kept with the login (AccountManager.saveLogin); none there clears it.
	 */
	public void loadToken(Context context) {
		setToken(AccountManager.getInstance(context).getRongyunToken());
	}

	public void setToken(String token) {
		this.token = TextUtils.isEmpty(token) ? null : token;
	}

	public boolean hasToken() {
		return token != null;
	}
}
