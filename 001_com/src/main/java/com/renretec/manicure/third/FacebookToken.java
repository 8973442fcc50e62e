/*
 * Keeps one process-wide Facebook token. getInstance builds it with the FACEBOOK_ preference keys
 * and loads any stored values. The SDK calls call() as the active session changes. Each opened
 * session's access token is stamped with the current time, stored and reported to the login
 * callback. shareFeed uses the same active session to show the feed dialog and reports the outcome
 * to its listener.
 */
package com.renretec.manicure.third;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

/**
 * Token for Facebook sign-in, kept from the active session once it opens, and the feed share.
 */
public final class FacebookToken extends BaseToken implements Session.StatusCallback {
	private static FacebookToken instance;
	/**
	 * The application context, not the caller's, is what call() persists with whenever the SDK
	 * reports a session.
	 */
	private final Context appContext;
	/**
	 * At most one callback is held. Setting another replaces it, and with null a login is still
	 * stored but not announced.
	 */
	private ILoginCallback loginCallback;

	private FacebookToken(Context context) {
		super(context);
		appContext = context.getApplicationContext();
		// BaseToken's load and persist read these keys, so they must be set before either runs.
		// getInstance loads only after this constructor returns.
		tokenKey = "FACEBOOK_TOKEN";
		tokenSecretKey = "FACEBOOK_TOKEN_SECRET";
		userIdKey = "FACEBOOK_USER_ID";
		expireKey = "FACEBOOK_EXPTIME";
		issueTimeKey = "FACEBOOK_MODIFY_TIME";
		syncKey = "FACEBOOK_SYNC_KEY";
	}

	public static synchronized FacebookToken getInstance(Context context) {
		if (instance == null) {
			instance = new FacebookToken(context);
			// Loads only on first creation. Later calls return the same object with whatever
			// call() has written since, and their context is not used.
			instance.load(context);
		}
		return instance;
	}

	/**
	 * Reopens a session saved earlier, without showing the login screen.
	 */
	public void openSession(Activity activity, Bundle savedInstanceState) {
		// If a session is already active, nothing is opened. The false argument keeps the login
		// screen hidden, so only a session cached earlier can open.
		if (Session.getActiveSession() == null) {
			Session.openActiveSession(activity, false, this);
		}
	}

	public void setLoginCallback(ILoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Only an opened session is handled. Other states leave the stored fields as they were.
		if (session.isOpened()) {
			token = session.getAccessToken();
			// Stamped in seconds, because BaseToken.isUsable compares issueTime plus expiresIn
			// with the clock divided by 1000.
			issueTime = System.currentTimeMillis() / 1000;
			site = SupportSite.FACEBOOK;
			// Stored before the callback runs, so a callback that reads the preferences sees the
			// new token.
			persist(appContext);
			if (loginCallback != null) {
				loginCallback.onLoggedIn(this);
			}
		}
	}

	/**
	 * Posts a link to the user's feed through the feed dialog; without an open session the
	 * listener hears onNotLoggedIn.
	 */
	public void shareFeed(Activity activity, Bundle savedState, String title, String description, String summary,
			String url, String imageUrl, final IFacebookShareListener listener) {
		Session session = Session.getActiveSession();
		// With no open session the dialog is never shown. listener is called on this path too, so
		// it must not be null.
		if (session == null || !session.isOpened()) {
			listener.onNotLoggedIn();
			return;
		}
		Bundle params = new Bundle();
		params.putString("name", title);
		params.putString("caption", summary);
		params.putString("description", description);
		params.putString("link", url);
		params.putString("picture", imageUrl);
		new WebDialog.FeedDialogBuilder(activity, session, params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// Success requires a post_id back. An error, a missing bundle or a missing
						// post_id each count as failure.
						if (error == null && values != null && values.getString("post_id") != null) {
							listener.onShareSuccess();
						} else {
							listener.onShareFailed();
						}
					}
				}).build().show();
	}

	public interface ILoginCallback {
		void onLoggedIn(FacebookToken token);
	}

	public interface IFacebookShareListener {
		void onNotLoggedIn();

		void onShareFailed();

		void onShareSuccess();
	}
}
