package com.renretec.manicure.third;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * A third-party sign-in: the token fields and their storage. Each site's subclass names its own
 * keys in the "third_token" preferences.
 */
public class BaseToken {
	public String token;
	public String tokenSecret;
	public String userId;
	public String userName;
	public String name;
	public String avatarUrl;
	public String refreshToken;
	/** unionid or other id the server takes besides userId */
	public String extraInfo;
	public long gender;
	/** seconds since 1970 */
	public long issueTime;
	public long expiresIn;
	public boolean synced;
	public SupportSite site;

	protected String tokenKey;
	protected String tokenSecretKey;
	protected String userIdKey;
	protected String expireKey;
	protected String issueTimeKey;
	protected String syncKey;

	public BaseToken(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("third_token", Context.MODE_PRIVATE);
	}

	public void persist(Context context) {
		prefs(context).edit().putString(tokenKey, token).putString(tokenSecretKey, tokenSecret)
				.putString(userIdKey, userId).putLong(expireKey, expiresIn).putLong(issueTimeKey, issueTime)
				.putBoolean(syncKey, synced).commit();
	}

	public void load(Context context) {
		SharedPreferences prefs = prefs(context);
		token = prefs.getString(tokenKey, null);
		tokenSecret = prefs.getString(tokenSecretKey, null);
		userId = prefs.getString(userIdKey, null);
		expiresIn = prefs.getLong(expireKey, 0);
		issueTime = prefs.getLong(issueTimeKey, 0);
		synced = prefs.getBoolean(syncKey, false);
	}

	/**
	 * A stored token that has not expired; expiresIn counts seconds from issueTime, 0 never
	 * expires.
	 */
	public boolean isUsable(Context context) {
		return !TextUtils.isEmpty(token)
				&& (expiresIn <= 0 || issueTime + expiresIn > System.currentTimeMillis() / 1000);
	}
}
