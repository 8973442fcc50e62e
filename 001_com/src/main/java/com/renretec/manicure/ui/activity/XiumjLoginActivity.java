/*
 * Runs the login screen for both account-and-password login and third-party login (Sina, QQ,
 * Weixin, Facebook). Password login goes validateInput, login, request 10001, onSuccess,
 * handleLoginResponse. Third-party login goes from an auth callback through checkThirdUserExists
 * (10002) and handleCheckUserResponse to loginWithThirdParty (10004) and handleThirdLoginResponse.
 * Steps share state through fields: currentToken, loginEntity, the cached credentials and the
 * static needsRegister flag. Every successful path ends by finishing with RESULT_OK, adding
 * isCanTurnDirect when loginFromType is 1, or first opens ActiveActivity to bind a phone. onCreate
 * may start an automatic login from saved preferences before the views are wired.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.third.BaseToken;
import com.renretec.manicure.third.QQToken;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.third.SupportSite;
import com.renretec.manicure.third.ThirdAuthEnvent;
import com.renretec.manicure.third.ThirdAuthEnvent.ThirdAuthListener;
import com.renretec.manicure.third.WeixinToken;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.PlatformCodes;
import com.renretec.manicure.util.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The DefaultLocale lint check is suppressed because site names are lowercased with toLowerCase()
 * and no explicit locale.
 */
@SuppressLint("DefaultLocale")
public class XiumjLoginActivity extends BaseActivity implements OnClickListener, ResultListener, IndexListener, ThirdAuthListener {
    private static final String TAG = XiumjLoginActivity.class.getSimpleName();
    private EditText usernameInput;
    private EditText passwordInput;

    private Button loginButton;
    private Button sinaButton;
    private Button qqButton;
    private Button facebookButton;
    private Button weixinButton;

    /**
     * Set by validateInput and by login, so handleLoginResponse saves exactly the credentials that
     * were sent.
     */
    private String username;
    private String password;

    private RelativeLayout contentLayout;

    /**
     * Last parsed login reply; onActivityResult for request 110 reads its mobilePhone, so it must
     * already be set when that result arrives.
     */
    private LoginEntity loginEntity;

    /**
     * Shared by every third-party step; loginWithThirdParty and handleThirdLoginResponse
     * dereference it without a null check.
     */
    private BaseToken currentToken;

    /**
     * Static, so its value is shared across all instances of this activity;
     * handleCheckUserResponse sets it before the third-party login request is sent.
     */
    public static boolean needsRegister;

    /**
     * True when onCreate found saved credentials or a saved third-party key; it suppresses the
     * success toast for the automatic login.
     */
    private boolean hasSavedLogin;
    private boolean fromShare;
    /**
     * Read from the login_from_type intent extra, default 0; the value 1 selects the branch that
     * checks for a bound mobile phone before finishing.
     */
    int loginFromType;
    boolean accountFilled, passwordFilled;


    /**
     * Changes only the background, not the enabled state, so a tap still reaches validateInput
     * even with empty fields.
     */
    final void updateLoginButton() {
        if (accountFilled && passwordFilled) {
            loginButton.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_faint_selector);
        }
    }

    /**
     * Sends no loading dialog itself; onClick and onCreate each show one before calling. The reply
     * comes back through onSuccess under request code 10001.
     */
    private void login(String username, String password) {
        Map<String, String> params = new HashMap<>();
        this.username = username;
        this.password = password;
        params.put("username", username);
        params.put("password", password);
        params.put("app_id", "1");

        BaseRequest.create(this)
                .setUrl("https://mapp.nailshop.example/mapi/login")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(10001)
                .setListener(this).execute();
    }


    /**
     * A null token is ignored with no feedback. Otherwise the token is kept in currentToken for
     * the later steps, and a missing nickname is sent as an empty string.
     */
    @SuppressLint("DefaultLocale")
    void checkThirdUserExists(final BaseToken token) {
        if (token != null) {
            this.currentToken = token;
            Map<String, String> params = new HashMap<>();
            params.put("third_key", this.currentToken.userId);
            params.put("third_type", PlatformCodes.toPlatformCode(this.currentToken.site.toString().toLowerCase()));
            params.put("user_nick", this.currentToken.userName != null ? this.currentToken.userName : "");
            params.put("sex", String.valueOf(this.currentToken.gender));
            params.put("device_token", DeviceUtils.getDeviceUuid((ContextWrapper) this));
            params.put("apk_source", DeviceUtils.getUmengChannel(this));
            // The union id is sent only when present; the same rule applies in
            // loginWithThirdParty.
            if (!TextUtils.isEmpty(this.currentToken.extraInfo))
                params.put("third_unionid", this.currentToken.extraInfo);
            showLoadingDialog();
            BaseRequest.create(this)
                    .setUrl("https://mapp.nailshop.example/mapi/check_third_user_is_exist")
                    .putParams(params)
                    .setMethod("post")
                    .setRequestCode(10002)
                    .setListener(this).execute();
        }
    }

    /**
     * Needs currentToken with userId and site set; its callers are handleCheckUserResponse,
     * onIndexChanged with index 11, and onCreate when it rebuilds a token from saved preferences.
     */
    private void loginWithThirdParty() {
        Map<String, String> params = new HashMap<>();
        params.put("third_key", this.currentToken.userId);
        params.put("third_type", PlatformCodes.toPlatformCode(this.currentToken.site.toString().toLowerCase()));
        if (!TextUtils.isEmpty(this.currentToken.extraInfo))
            params.put("third_unionid", this.currentToken.extraInfo);

        params.put("app_id", "1");

        BaseRequest.create(this)
                .setUrl("https://mapp.nailshop.example/mapi/third_user_login")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(10004)
                .setListener(this).execute();
    }


    /**
     * Started with request code 110; onActivityResult then runs the same finish-or-bind routing as
     * a plain login, whatever result code comes back.
     */
    private void openUserInfoConfirm(BaseToken baseToken) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", baseToken.userId);
        bundle.putString("user_nick", baseToken.userName);
        bundle.putString("token_site", baseToken.site.toString());
        bundle.putInt("update_user_type", 1);
        NavUtils.startActivityForResultWithBundle(this,
                UserInfoConfirmActivity.class, 110, bundle);
    }

    /**
     * ErrorHandler.handleErrorCode must return true for the rest to run; on false nothing is saved
     * and the screen stays open.
     */
    private void handleLoginResponse(String response) {
        LoginEntity loginEntity = new LoginEntity(response);
        this.loginEntity = loginEntity;
        if (ErrorHandler.handleErrorCode(this, loginEntity.code, loginEntity.message)) {
            if (!hasSavedLogin) {
                NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.login_success));
            }
            LoginPrefs.getInstance(this).save(username, password);
            AccountManager.getInstance(this).saveLogin(loginEntity);

            UserInfoManager.getInstance().setUserInfoUrl(this, response);

            EventHub.getInstance().notifyIndexChanged(8);

            // A token in the reply is used directly; when it is empty the TokenManager loads one
            // instead.
            if (TextUtils.isEmpty(loginEntity.token)) {
                TokenManager.getInstance().loadToken(this);
            } else {
                TokenManager.getInstance().setToken(loginEntity.token);
            }
            EventDispatcher.getInstance().dispatch(1, loginEntity, username, password);
            EventStats.recordEvent(this, "leho_Account_Login");

            // With loginFromType 1 and no phone on the account, the user is sent to bind one
            // (request 226); if a phone exists the result carries isCanTurnDirect=true.
            if (loginFromType == 1) {
                if (TextUtils.isEmpty(loginEntity.mobilePhone)) {
                    openActiveActivity();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isCanTurnDirect", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Mirrors handleLoginResponse but stores the third-party key, platform code and union id
     * instead of a username and password, and dispatches event 2 instead of 1.
     */
    private void handleThirdLoginResponse(String response) {
        LoginEntity loginEntity = new LoginEntity(response);
        this.loginEntity = loginEntity;
        if (ErrorHandler.handleErrorCode(this, loginEntity.code, loginEntity.message)) {
            if (!hasSavedLogin) {
                NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.login_success));
            }
            LoginPrefs.getInstance(this).saveThirdParty(
                    this.currentToken.userId,
                    PlatformCodes.toPlatformCode(this.currentToken.site.toString().toLowerCase()),
                    this.currentToken.extraInfo
            );
            AccountManager.getInstance(this).saveLogin(loginEntity);

            EventHub.getInstance().notifyIndexChanged(8);

            if (TextUtils.isEmpty(loginEntity.token)) {
                TokenManager.getInstance().loadToken(this);
            } else {
                TokenManager.getInstance().setToken(loginEntity.token);
            }
            EventDispatcher.getInstance().dispatch(
                    2, loginEntity,
                    this.currentToken.userId,
                    PlatformCodes.toPlatformCode(this.currentToken.site.toString().toLowerCase()),
                    this.currentToken.extraInfo);

            // The platform code is parsed as an int, so PlatformCodes must return a numeric string
            // here or parseInt throws NumberFormatException.
            AccountManager.getInstance(this).setThirdLoginType(Integer.parseInt(PlatformCodes.toPlatformCode(this.currentToken.site.toString().toLowerCase())));

            switch (this.currentToken.site) {
                case QQ:
                    EventStats.recordEvent(this, "qqLogin");
                    break;
                case SINA:
                    EventStats.recordEvent(this, "sinaLogin");
                    break;
                case FACEBOOK:
                    EventStats.recordEvent(this, "facebook_login");
                    break;
                case WEIXIN:
                    EventStats.recordEvent(this, "weixinLogin");
                    break;
                default:
                    break;
            }

            // For a new user the finish-or-bind routing is put off until UserInfoConfirmActivity
            // returns to onActivityResult with code 110.
            if (needsRegister) {
                NavUtils.showToast((Activity) this, (CharSequence) getResources().getString(R.string.register_success));
                openUserInfoConfirm(this.currentToken);
                reportRegisterEvent();
            } else {
                if (loginFromType == 1) {
                    if (TextUtils.isEmpty(loginEntity.mobilePhone)) {
                        openActiveActivity();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("isCanTurnDirect", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    private boolean validateInput() {
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (AppUtils.isEmail(username) || AppUtils.isPhoneNumber(username)) {
            if (!TextUtils.isEmpty(password)) {
                return true;
            } else {
                NavUtils.showResourceToast(this, R.string.input_password);
                passwordInput.requestFocus();
            }
        } else {
            NavUtils.showResourceToast(this, R.string.hint_account);
            usernameInput.requestFocus();
        }
        return false;
    }

    /**
     * existCode 1 marks a known user; any other value, including a missing one, marks a user to
     * register. Either way the third-party login request follows.
     */
    private void handleCheckUserResponse(String response) {
        BaseEntity baseEntity = new BaseEntity(response);
        if (ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {
            if (baseEntity.existCode != 1) {
                needsRegister = true;
            } else {
                needsRegister = false;
            }
            NavUtils.showToast((Context) this, getString(R.string.msg_logining));
            loginWithThirdParty();
        }
    }

    /**
     * Records events only for QQ, Sina and Facebook; Baidu returns early, and Weixin or any other
     * site falls through with nothing recorded.
     */
    private void reportRegisterEvent() {
        if (this.currentToken.site == SupportSite.BAIDU) {
            return;
        }
        if (this.currentToken.site == SupportSite.QQ) {
            EventStats.recordEvent(this, "qqRegister");
            EventStats.recordEvent(this, "add_registration_successful");
        } else if (this.currentToken.site == SupportSite.SINA) {
            EventStats.recordEvent(this, "sinaRegister");
            EventStats.recordEvent(this, "add_registration_successful");
        } else if (currentToken.site == SupportSite.FACEBOOK) {
            EventStats.recordEvent(this, "facebook_register");
            EventStats.recordEvent(this, "add_registration_successful");
        }
    }

    /**
     * Request 226 comes back to onActivityResult, which finishes with RESULT_OK whether or not the
     * binding succeeded and adds isCanTurnDirect only when it did.
     */
    private void openActiveActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind");
        NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, bundle);
    }

    /**
     * Finishes only for result 1 and ignores every other value.
     */
    @Override
    public void onResult(int result) {
        if (result == 1) {
            this.finish();
        }
    }

    /**
     * The same response serves every request code: log, dismiss the dialog, show a generic
     * server-error toast. No retry is made.
     */
    @Override
    public void onError(final int failReason, final int requestCode, final String errorMessage) {
        Logger.info(TAG, "status:" + failReason + ", requestCode:" + requestCode
                + ", result:" + errorMessage);

        dismissLoadingDialog();

        NavUtils.showResourceToast(this, R.string.server_error_msg);
    }

    @Override
    public void onSuccess(final int statusCode, final int requestCode, final String result,
                          final String cookie, Object extra) {
        Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode
                + ", result:" + result);
        // Any exception from dismissing the dialog is swallowed so the response is still routed
        // below.
        try {
            loadingDialog.dismiss();
        } catch (Exception ignored) {
        }
        // Request codes not listed here are ignored after the dialog is dismissed.
        switch (requestCode) {
            case 10001:
                handleLoginResponse(result);
                break;
            case 10002:
                handleCheckUserResponse(result);
                break;
            case 10004:
                handleThirdLoginResponse(result);
                break;
            default:
                break;
        }
    }

    /**
     * runOnUiThread makes sure the token task runs on the UI thread whichever thread delivered the
     * auth callback.
     */
    @Override
    public void onAuthSuccess(BaseToken token) {
        runOnUiThread(new XiumjLoginTokenTask(this, token));
    }


    /**
     * Index 11 retries the third-party login with whatever currentToken already holds.
     */
    @Override
    public void onIndexChanged(int index) {
        if (index == 11) {
            loginWithThirdParty();
        }
    }

    /**
     * Only a share-started session reacts to a cancelled auth; it finishes with the same result
     * code that onBackPressed sets.
     */
    @Override
    public void onCancel() {
        if (fromShare) {
            setResult(267386882);
            finish();
        }
    }

    /**
     * Called at the end of onCreate, after any automatic login request has already been sent.
     */
    @Override
    protected void initViews() {
        //取消登录
        View closeButton = findViewById(R.id.xiumj_login_close);
        closeButton.setOnClickListener(new XiumjLoginCancelListener(this));
        //注册
        View gotoRegisterButton = findViewById(R.id.register);
        gotoRegisterButton.setOnClickListener(new XiumjLoginRegisterListener(this));
        //重置密码
        View findPasswordButton = findViewById(R.id.find_password);
        findPasswordButton.setOnClickListener(new XiumjLoginFindPasswordListener(this));
        //快速登录
        View fastLoginButton = findViewById(R.id.xiumj_login_fast);
        fastLoginButton.setOnClickListener(new XiumjLoginFastLoginListener(this));
        loginButton = (Button) findViewById(R.id.login_submit_button);

        sinaButton = (Button) findViewById(R.id.login_sina_button);
        qqButton = (Button) findViewById(R.id.login_qq_button);
        facebookButton = (Button) findViewById(R.id.login_facebook_button);
        weixinButton = (Button) findViewById(R.id.login_weixin_button);

        usernameInput = (EditText) findViewById(R.id.login_username_input);
        passwordInput = (EditText) findViewById(R.id.login_password_input);

        usernameInput.requestFocus();

        // Separate watchers are attached to the two fields; accountFilled and passwordFilled are
        // the flags that updateLoginButton reads.
        usernameInput.addTextChangedListener(new XiumjLoginPhoneWatcher(this));
        passwordInput.addTextChangedListener(new XiumjLoginPasswordWatcher(this));

        loginButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        this.contentLayout = (RelativeLayout) findViewById(R.id.login_content_layout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Sets a 100dp top margin, converted to pixels for the screen density, on the existing
        // layout params object.
        lp.setMargins(0, DensityUtils.dpToPx(this, 100.0F), 0, 0);
    }

    @Override
    public String getPageName() {
        return XiumjLoginActivity.class.getSimpleName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Sina SSO handler first, when one exists, so a Sina
        // authorization started from this screen can finish before the screen's own request codes
        // are handled.
        super.onActivityResult(requestCode, resultCode, data);

        if (SinaToken.getInstance(this).getSsoHandler() != null) {
            SinaToken.getInstance(this).getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }

        // 110 is the code used by openUserInfoConfirm; this branch reads loginEntity, which
        // handleThirdLoginResponse set before opening that screen.
        if (requestCode == 110) {
            if (loginFromType == 1) {
                if (TextUtils.isEmpty(loginEntity.mobilePhone)) {
                    openActiveActivity();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isCanTurnDirect", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 226) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("isCanTurnDirect", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 107) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("isCanTurnDirect", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("isCanTurnDirect", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else if (requestCode == 101
                || requestCode == 103) {
            if (resultCode == RESULT_OK) {
                if (loginFromType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("isCanTurnDirect", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Sets the same non-OK result code used for a cancelled share login before the default back
     * handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        setResult(267386882);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // PlatformCodes.enabled is set to false on every click, before the button is identified.
        PlatformCodes.enabled = false;
        switch (v.getId()) {
            case R.id.login_submit_button:
                if (validateInput()) {
                    // The dialog is shown only after validation passes, so a rejected input shows
                    // a toast and no spinner.
                    loadingDialog.show();
                    InputMethodHelper.getInstance(this).hideKeyboard(v);
                    login(username, password);
                }
                break;
            case R.id.login_sina_button:
                SinaToken.getInstance(this).authorize(this, true);
                break;
            case R.id.login_qq_button:
                QQToken.getInstance(this).login2(this, true);
                break;
            case R.id.login_weixin_button:
                WeixinToken.getInstance(this).login(false);
                break;
            case R.id.login_facebook_button:
                // Facebook login runs in its own activity under request code 225.
                NavUtils.startActivityForResultGuarded(this, FacebookLoginActivity.class, 225);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, although initViews then gives the username field
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_xiumj_login);
        setTransitionType(2);
        // Both listeners are registered before any login or auth call below, so callbacks from the
        // automatic login can reach this activity.
        EventHub.getInstance().addIndexListener(this);
        ThirdAuthEnvent.getInstance().addListener(this);
        boolean from_share = this.getIntent().getBooleanExtra("share", false);
        loginFromType = this.getIntent().getIntExtra("login_from_type", 0);
        // A share launch starts Sina authorization at once and turns off the automatic login
        // below.
        if (this.getIntent() != null && from_share) {
            fromShare = true;
            SinaToken.getInstance(this).authorize(this, false);
        }

        String username = LoginPrefs.getInstance(this).getUsername();
        String password = LoginPrefs.getInstance(this).getPassword();
        String thirdKey = LoginPrefs.getInstance(this).getThirdKey();
        String thirdType = LoginPrefs.getInstance(this).getThirdType();


        // Counts as a saved login when either the username and password pair or the third-party
        // key and type pair are both non-empty.
        this.hasSavedLogin = (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
                || (!TextUtils.isEmpty(thirdKey) && !TextUtils.isEmpty(thirdType));
        if (this.hasSavedLogin && !from_share) {
            // The saved password login takes priority; the third-party token is rebuilt only when
            // no password pair exists.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                showLoadingDialog();
                login(username, password);
            } else if (!TextUtils.isEmpty(thirdKey) && !TextUtils.isEmpty(thirdType)) {
                showLoadingDialog();
                currentToken = new BaseToken(this);
                currentToken.userId = thirdKey;

                // The stored type is a platform code, so it is turned back into a name and then
                // into a SupportSite value.
                this.currentToken.site = SupportSite.fromName(PlatformCodes.toPlatformName(thirdType));

                String unionId = LoginPrefs.getInstance(this).getUnionId();
                if (!TextUtils.isEmpty(unionId))
                    this.currentToken.extraInfo = unionId;
                loginWithThirdParty();
            }
        }

        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // Removes the two listeners added in onCreate so the shared event objects no longer hold
        // this activity.
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
        ThirdAuthEnvent.getInstance().removeListener(this);
    }

}
