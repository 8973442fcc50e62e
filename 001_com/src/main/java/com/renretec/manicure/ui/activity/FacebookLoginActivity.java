/*
 * Runs a Facebook sign-in through the SDK's Session and reports the outcome. On creation it opens
 * the session through the FacebookToken singleton and registers itself for the login callback. It
 * then closes any session that is already open and starts a new login. When FacebookToken reports
 * a login, onLoggedIn notifies ThirdAuthEnvent and finishes. A login result that leaves the
 * session unopened shows a failure toast and finishes.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.renretec.manicure.third.FacebookToken;
import com.renretec.manicure.third.ThirdAuthEnvent;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.NavUtils;

/**
 * facebook授权的activity
 */
public class FacebookLoginActivity extends BaseActivity implements FacebookToken.ILoginCallback {

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 授权
     */
    private void login() {
        // A session that exists but is neither opened nor closed is opened for read with
        // FacebookToken as its callback. Otherwise a new active session is opened with the login
        // UI allowed.
        Session session = Session.getActiveSession();
        if (!session.isOpened() && !session.isClosed()) {
            Session.OpenRequest openRequest = new Session.OpenRequest(this);
            openRequest.setCallback(FacebookToken.getInstance(this));
            session.openForRead(openRequest);
        } else {
            Session.openActiveSession(this, true, FacebookToken.getInstance(this));
        }
    }

    /**
     * 退出
     */
    private void logout() {
        Session session = Session.getActiveSession();
        if (!session.isClosed()) {
            session.closeAndClearTokenInformation();
        }
    }

    /**
     * Passes the login result to the active session first, so its state is up to date when checked
     * below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        Session session = Session.getActiveSession();
        if (session == null) {
            NavUtils.showToast(this, "facebook授权失败");
            finish();
        }
        if (session != null && !session.isOpened()) {
            NavUtils.showToast(this, "facebook授权失败");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session.saveSession(Session.getActiveSession(), outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookToken.getInstance(this).openSession(this, savedInstanceState);
        FacebookToken.getInstance(this).setLoginCallback(this);
        initViews();
    }

    @Override
    protected void initViews() {
        // Closing an open session and clearing its token first makes each visit start a fresh
        // login instead of reusing the cached token.
        if (Session.getActiveSession().isOpened()) {
            logout();
        }
        login();
    }

    @Override
    public void onLoggedIn(FacebookToken token) {
        // With the facebook_syn extra set, only a result of 0 is reported; otherwise the token
        // itself is sent as an auth success.
        if (getIntent() != null && getIntent().getBooleanExtra("facebook_syn", false)) {
            // facebook同步
            ThirdAuthEnvent.getInstance().notifyResult(0);
        } else {
            ThirdAuthEnvent.getInstance().notifyAuthSuccess(token);
        }
        finish();
    }

    /**
     * FacebookToken receives session changes only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        Session.getActiveSession().addCallback(FacebookToken.getInstance(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(FacebookToken.getInstance(this));
    }
}
