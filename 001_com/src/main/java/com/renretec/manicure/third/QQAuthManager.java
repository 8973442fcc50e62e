package com.renretec.manicure.third;

import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

/**
 * The one QQ SDK instance the app signs in and shares through.
 */
public class QQAuthManager {
	private static QQAuthManager instance;
	private final Context context;
	private final Tencent tencent;

	private QQAuthManager(Context context) {
		this.context = context.getApplicationContext();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
	}

	public static synchronized QQAuthManager getInstance(Context context) {
		if (instance == null) {
			instance = new QQAuthManager(context);
		}
		return instance;
	}

	public Tencent getTencent() {
		return tencent;
	}

	/**
	 * The profile (nickname, gender) of the user signed in through getTencent().
	 */
	public UserInfo getUserInfo() {
		return new UserInfo(context, tencent.getQQToken());
	}
}
