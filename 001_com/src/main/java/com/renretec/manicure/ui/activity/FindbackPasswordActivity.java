/*
 * Resets a forgotten password using a phone number and an SMS or voice code, then signs in with
 * the new password. Getting a code first requests app config (10010), whose reply either shows an
 * ImageInputDialog or goes to requestVcode. The SMS send (110000) runs alongside a countdown; the
 * voice send (200501) removes the voice view's click listener. Submitting posts the reset
 * (110001), and a successful reset chains into a login (10001) that saves the account and finishes
 * with RESULT_OK. messageDialog is dismissed at the start of every response, and busy flags stop
 * duplicate taps while a request is out.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ImageInputDialog;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.CustomVoiceVCodeTextView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 找回密码界面
 */
public class FindbackPasswordActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private static final String logTag = FindbackPasswordActivity.class.getSimpleName();

    /**
     * Copied from the inputs on each tap. The reset-success handler reuses phone and password for
     * the login that follows.
     */
    private String phone;
    private String password;
    private String vcode;

    //计时器
    Timer countdownTimer;
    /**
     * Each countdown start resets countdownRemaining to this total of 120. countdownRemaining is
     * package-visible.
     */
    final private int countdownTotal = 120;
    int countdownRemaining = 120;

    private DefaultTitleView titleView;

    private EditText phoneInput;
    private EditText vcodeInput;
    private EditText passwordInput;
    /**
     * vcodeRequesting guards the config request and smsSending guards the SMS send; both are
     * cleared in the matching response handlers.
     */
    private boolean vcodeRequesting;
    private boolean smsSending;

    Button vcodeButton;

    /**
     * Read by updateSubmitButton, which turns the submit button blue only when all three are true.
     */
    protected boolean phoneFilled;
    protected boolean passwordFilled;
    protected boolean vcodeFilled;

    private Button submitButton;

    /**
     * Set while the reset request is out and cleared in both handlers for 110001.
     */
    private boolean submitting;

    /**
     * Progress dialog created in onCreate; both response handlers dismiss it first.
     */
    private MessageDialog messageDialog;

    // 图形验证码
    ImageInputDialog imageCodeDialog;

    // current verify code type
    private int vcodeType;

    private CustomVoiceVCodeTextView voiceVcodeView;

    /**
     * Type 1 sends the SMS reset code: guarded by smsSending, it shows the progress dialog, grays
     * the button and starts the countdown before the request. Type 2 sends a voice code with no
     * guard; other types do nothing.
     */
    void requestVcode(int type, String vcode) {
        switch (type) {
            case 1:
                if (!smsSending) {
                    smsSending = true;
                    messageDialog.show();
                    vcodeButton.setClickable(false);
                    vcodeButton.setBackgroundResource(R.drawable.gray_button);
                    startCountdown();
                    sendResetVcode(phone, vcode);
                }
                break;

            case 2:
                sendSmsVoice(vcode);
                break;

            default:
                break;
        }
    }

    /**
     * 发送重置验证码
     */
    private void sendResetVcode(String userName, String vcode) {
        // Request 110000, carrying the image code, or null when none was required.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name", userName);
        params.put("image_vcode", vcode);
        BaseRequest.create(this).setUrl("https://mapp.nailservice.example/mapi/send_reset_vcode")
                .putParams(params).setMethod("post").setRequestCode(110000)
                .setResponseClass(BaseEntity.class).setListener(this).execute();
    }

    /**
     * 重置密码
     */
    private void resetPassword(String userName, String password, String vcode) {
        // Request 110001, with the new password and the code the user received.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name", userName);
        params.put("password", password);
        params.put("vcode", vcode);
        BaseRequest.create(this).setUrl("https://mapp.nailservice.example/mapi/reset_password_by_vcode")
                .putParams(params).setMethod("post").setRequestCode(110001)
                .setResponseClass(BaseEntity.class).setListener(this).execute();
    }

    /**
     * 获取app配置文件
     */
    private void requestAppConfig() {
        // 获取app配置文件
        BaseRequest.create(this).setUrl("http://mapp.nailservice.example/mapi/app_config")
                .setMethod("post").setRequestCode(10010)
                .setResponseClass(BaseEntity.class).setListener(this).execute();
    }

    /**
     * Request 10001, issued only after a successful reset, using the phone and the new password.
     */
    private void login(String userName, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", userName);
        params.put("password", password);

        BaseRequest.create(this).setUrl("https://mapp.nailservice.example/mapi/login")
                .putParams(params).setMethod("post").setRequestCode(10001)
                .setResponseClass(LoginEntity.class).setListener(this).execute();
    }

    /**
     * Makes the button clickable only for a non-empty trimmed phone and restores the get-code
     * label. Called from initViews and after a failed SMS send.
     */
    final void updateVcodeButton() {
        String phoneText = phoneInput.getEditableText().toString().trim();
        if (phoneText.length() > 0) {
            vcodeButton.setClickable(true);
            vcodeButton.setBackgroundResource(R.drawable.default_button);
        } else {
            vcodeButton.setClickable(false);
            vcodeButton.setBackgroundResource(R.drawable.gray_button);
        }
        vcodeButton.setText(R.string.get_vcode);
    }

    /**
     * Request 200501. The phone is sent under both telephone and msg, with the optional image
     * code.
     */
    private void sendSmsVoice(String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone", phone);
        params.put("msg", phone);
        params.put("image_vcode", vcode);

        BaseRequest.create(this).setUrl("https://mapp.nailservice.example/mapi/send_sms_voice").putParams(params)
                .setMethod("post")
                .setRequestCode(200501).setResponseClass(BaseEntity.class)
                .setListener(this).execute();
    }

    /**
     * Resets the counter and schedules the task after one second, then every second. There is no
     * check here, so the smsSending guard in requestVcode is what keeps two Timers from starting.
     */
    private void startCountdown() {
        countdownRemaining = countdownTotal;
        countdownTimer = new Timer();
        countdownTimer.schedule(new FindbackPasswordCountdownTask(this), 1 * 1000, 1 * 1000);
    }

    /**
     * A new dialog is built on every call, carrying the current vcodeType and the image URL.
     */
    private void showImageCodeDialog(String url) {
        imageCodeDialog = new ImageInputDialog(this);

        imageCodeDialog.setCodeType(vcodeType);
        imageCodeDialog.setImageUrl(url);

        imageCodeDialog.setListener(new FindbackPasswordCallbackListener(this));
        imageCodeDialog.setCanceledOnTouchOutside(true);// 可以关闭窗口
        imageCodeDialog.setOnShowListener(new FindbackPasswordDialogShowListener(this, url));

        imageCodeDialog.show();
    }

    /**
     * Changes only the background. confirmClick does its own checks whatever this shows.
     */
    public void updateSubmitButton() {
        if (phoneFilled && passwordFilled && vcodeFilled) {
            submitButton.setBackgroundResource(R.drawable.blue_button_selector);
        } else {
            submitButton.setBackgroundResource(R.drawable.gray_button_default);
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Dismissed for every failed request before the per-request rollback.
        messageDialog.dismiss();
        switch (requestCode) {
            case 10001:
                // A failed login after a successful reset closes the screen with RESULT_CANCELED.
                NavUtils.showToast(this, getString(R.string.login_fail));
                setResult(RESULT_CANCELED);
                finish();
                break;

            case 10010:
                vcodeRequesting = false;
                break;
            case 110000:
                // A failed SMS send stops the countdown and re-enables the button for another try.
                NavUtils.showToast(this, getString(R.string.send_code_fail));
                countdownTimer.cancel();
                updateVcodeButton();
                smsSending = false;
                break;

            case 110001:
                submitting = false;
                NavUtils.showToast(this, getString(R.string.reset_password_fail));
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String headersData, Object response) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        messageDialog.dismiss();
        BaseEntity baseEntity = null;
        switch (requestCode) {
            case 110000:
                // This reply is read from the parsed response object. A false result from
                // handleErrorCode undoes the countdown, and code 400001 goes to the image dialog.
                baseEntity = (BaseEntity) response;
                if (!ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {
                    countdownTimer.cancel();
                    updateVcodeButton();
                    if (null != imageCodeDialog) {
                        if (baseEntity.code == 400001) {
                            imageCodeDialog.onImageError(baseEntity.message);
                        }
                    }
                    smsSending = false;
                } else {
                    if ((null != imageCodeDialog) && (imageCodeDialog.isShowing())) {
                        imageCodeDialog.dismiss();
                    }
                    // On success the dialog closes and focus moves to the code field, while the
                    // countdown keeps running.
                    vcodeInput.requestFocus();
                    smsSending = false;
                    NavUtils.showToast(this,
                            "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001,\u8bf7\u6ce8\u610f\u67e5\u6536");
                }
                break;

            case 110001:
                submitting = false;
                baseEntity = (BaseEntity) response;
                // A successful reset starts the login at once with the same phone and new
                // password.
                if (ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {
                    messageDialog.showMessage(getString(R.string.logining));
                    login(phone, password);
                }
                break;

            case 10001:
                LoginEntity loginEntity = (LoginEntity) response;
                if (ErrorHandler.handleErrorCode(this, loginEntity.code, loginEntity.message)) {
                    NavUtils.showToast(this, getString(R.string.login_success));

                    // Both the phone and the new password are stored in LoginPrefs.
                    LoginPrefs.getInstance(this).save(phone, password);
                    AccountManager.getInstance(this).saveLogin(loginEntity);

                    if (TextUtils.isEmpty(loginEntity.token)) {
                        TokenManager.getInstance().loadToken(this);
                    } else {
                        TokenManager.getInstance().setToken(loginEntity.token);
                    }

                    // Listeners receive the login entity with phone and password; index 8 is then
                    // broadcast through EventHub.
                    EventDispatcher.getInstance().dispatch(1, loginEntity, phone, password);

                    EventHub.getInstance().notifyIndexChanged(8);

                    // A first login (isFirst equal to 1) also opens UserInfoConfirmActivity with
                    // update_user_type 2 before finishing.
                    if (1 == loginEntity.isFirst) {
                        // 进入用户信息完善页面
                        Bundle bundle = new Bundle();
                        bundle.putInt("update_user_type", 2);
                        NavUtils.startActivityWithBundle(this, UserInfoConfirmActivity.class, bundle);
                    }

                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case 10010:
                // The image dialog opens only when isImageCode is set and imageCodeUrl is
                // non-empty. vcodeRequesting is cleared even when the reply fails the error check.
                baseEntity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {
                    if (!baseEntity.isImageCode || TextUtils.isEmpty(baseEntity.imageCodeUrl)) {
                        requestVcode(vcodeType, null);
                    } else {
                        showImageCodeDialog("http://mapp.nailservice.example/" + baseEntity.imageCodeUrl);
                    }
                }
                vcodeRequesting = false;
                break;

            case 200501:
                baseEntity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {
                    if ((null != imageCodeDialog) && (imageCodeDialog.isShowing())) {
                        imageCodeDialog.dismiss();
                    }
                    // The hint is shown and the listener is cleared, so the voice view no longer
                    // triggers requests.
                    voiceVcodeView.showVoiceCodeHint();
                    voiceVcodeView.setOnClickListener(null);
                } else {
                    if (null != imageCodeDialog) {
                        if (baseEntity.code == 400001) {
                            imageCodeDialog.onImageError(baseEntity.message);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * 提交
     */
    public void confirmClick(View v) {
        // Returns at once while a reset is pending.
        if (submitting) {
            return;
        }

        vcode = vcodeInput.getText().toString();
        password = passwordInput.getText().toString();
        phone = phoneInput.getText().toString();
        // Checks run in order and stop at the first failure: phone format, then a non-empty code,
        // then a password length of 6 to 20 inclusive. A 5-character password is rejected and a
        // 20-character one passes. Inputs are not trimmed here.
        if (!AppUtils.isPhoneNumber(phone)) {
            NavUtils.showResourceToast(this, R.string.phone_format_error);
        } else if (vcode == null || TextUtils.isEmpty(vcode)) {
            NavUtils.showToast(this, getString(R.string.gate_code_not_null));
        } else if (TextUtils.isEmpty(password) || password.length() < 6 ||
                password.length() > 20) {
            NavUtils.showResourceToast(this, R.string.password_error);
        } else {
            // The dialog and flag are set before the request, so a second tap returns early.
            messageDialog.show();
            submitting = true;
            resetPassword(phone, password, vcode);
        }
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.default_title_view);
        titleView.setTitle(R.string.findback_password);
        titleView.setOnTitleClickListener(new FindbackPasswordCloseListener(this));

        voiceVcodeView = (CustomVoiceVCodeTextView) findViewById(R.id.tv_voice_vcode);
        voiceVcodeView.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_findback_phone);
        // Puts focus on the phone field when the screen opens.
        phoneInput.requestFocus();
        vcodeInput = (EditText) findViewById(R.id.et_findback_vcode);

        passwordInput = (EditText) findViewById(R.id.et_findback_pwd);
        vcodeButton = (Button) findViewById(R.id.btn_findback_get_vcode);
        submitButton = (Button) findViewById(R.id.btn_findback_submit);

        phoneInput.addTextChangedListener(new FindbackPasswordTextWatcher(this));
        vcodeInput.addTextChangedListener(new FindbackVcodeWatcher(this));
        passwordInput.addTextChangedListener(new FindbackPasswordWatcher(this));

        // Sets the starting state of the get-code button; an empty phone field leaves it gray and
        // unclickable.
        updateVcodeButton();
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 发送验证码
     */
    public void getVcodeClick(View v) {
        // Takes a View to match the click-handler signature; nothing in this file calls it. A tap
        // is ignored while config is pending or the button is gray; otherwise it sets vcodeType 1
        // and requests config.
        if (vcodeRequesting) {
            return;
        }
        if (vcodeButton.isClickable()) {
            phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                NavUtils.showResourceToast(this, R.string.hint_input_mobile);
            } else if (!AppUtils.isPhoneNumber(phone)) {
                NavUtils.showResourceToast(this, R.string.num_wrong);
            } else {
                vcodeRequesting = true;
                vcodeType = 1;

                requestAppConfig();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This path ignores the get-code button's state, so a voice code can be requested
            // during a countdown.
            case R.id.tv_voice_vcode:
                if (!vcodeRequesting) {
                    phone = phoneInput.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        NavUtils.showResourceToast(FindbackPasswordActivity.this, R.string.input_mobile);
                        break;
                    }

                    if (!AppUtils.isPhoneNumber(phone)) {
                        NavUtils.showResourceToast(FindbackPasswordActivity.this, R.string.input_mobile_error);
                        break;
                    }

                    vcodeRequesting = true;
                    vcodeType = 2;
                    requestAppConfig();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findback_password);

        // Created before initViews and before any request, because every response handler
        // dismisses it.
        messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getString(R.string.loading));

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A Timer exists only after a countdown has started, hence the null check before
        // cancelling.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
    }

}
