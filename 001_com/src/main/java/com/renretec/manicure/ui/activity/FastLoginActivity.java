/*
 * Signs a user in with a phone number and a one-time code, which can be delivered by SMS or by
 * voice call. A tap on the get-code button or the voice view first validates the phone and sets
 * vcodeType. It then asks the server for app config (request 10010), whose reply either opens an
 * ImageInputDialog for an image code or goes straight to requestVcode. All four requests report
 * back to onSuccess and onError, which tell them apart by request code and clear the busy flags
 * that block duplicate taps. A successful login (10007) stores the account and token, broadcasts
 * index 8 through EventHub and finishes with RESULT_OK. The activity also listens to EventHub
 * itself and finishes when index 8 or 9 arrives.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.renretec.manicure.ui.view.CustomVoiceVCodeTextView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 快速登录
 *
 */
public class FastLoginActivity extends BaseActivity implements View.OnClickListener, ResultListener, IndexListener {

    /**
     * Prefix for the status, request code and raw result logged at the start of both response
     * handlers.
     */
    private static final String logTag = FastLoginActivity.class.getSimpleName();
    private DefaultTitleView titleView;

    private EditText phoneInput;
    private EditText passwordInput;

    /**
     * Re-read and trimmed from phoneInput on each click, so every request sends the value
     * validated at that click.
     */
    private String phone;
    /**
     * Holds the one-time code typed into passwordInput; it is sent as the password parameter of
     * the login request.
     */
    private String password;

    TextView vcodeButton;
    Button loginButton;
    private View agreementView;

    //计时器
    Timer countdownTimer;
    /**
     * Every countdown start resets countdownRemaining to this total of 120. countdownRemaining is
     * package-visible, so other code in the package can read or change it.
     */
    final private int countdownTotal = 120;
    int countdownRemaining = 120;

    boolean timerRunning;

    /**
     * loggingIn blocks a second login tap, vcodeRequesting blocks a second config request, and
     * smsSending blocks a second SMS send. Each is cleared in onSuccess or onError under its own
     * request code.
     */
    private boolean loggingIn;
    private boolean vcodeRequesting;
    private boolean smsSending;


    // 图形验证码
    ImageInputDialog imageCodeDialog;

    // current verify code type
    private int vcodeType;

    /**
     * After a successful voice request its click listener is removed, so further taps send
     * nothing.
     */
    private CustomVoiceVCodeTextView voiceVcodeView;

    /**
     * Makes the button clickable only when the trimmed phone text is non-empty, and restores the
     * send label. A phone field holding only spaces trims to empty, so the button stays gray and
     * unclickable. It runs after a failed SMS send to undo the countdown state.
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
        vcodeButton.setText(R.string.send_code);
    }

    /**
     * Type 1 is SMS: it is guarded by smsSending and starts the countdown before the request. Type
     * 2 is a voice call and has no such guard; any other type does nothing. imageCode is null when
     * the config reply asked for no image code.
     */
    final void requestVcode(int type, String imageCode) {
        switch (type) {
            case 1:
                if (!smsSending) {
                    smsSending = true;
                    startCountdown();
                    sendGateCode(imageCode);
                }
                break;

            case 2:
                sendVoiceCode(imageCode);
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing unless the button is clickable, so a tap during a running countdown cannot
     * start a second Timer. The task is scheduled after a one-second delay and then runs every
     * second.
     */
    private void startCountdown() {
        if (vcodeButton.isClickable()) {
            vcodeButton.setClickable(false);
            vcodeButton.setBackgroundResource(R.drawable.gray_button);
            vcodeButton.setText(countdownRemaining + getString(R.string.resend));
            countdownRemaining = countdownTotal;
            countdownTimer = new Timer();
            countdownTimer.schedule(new FastLoginCountdownTask(this), 1 * 1000, 1 * 1000);
            timerRunning = false;
        }
    }

    /**
     * 获取app配置文件,判断是否需要上传验证码
     */
    private void requestAppConfig() {
        // The reply is handled under request code 10010 and decides whether the user must type an
        // image code before any code is sent.
        BaseRequest.create(this).setUrl("http://mapp.nailservice.example/mapi/app_config")
                .setMethod("post").setRequestCode(10010)
                .setResponseClass(BaseEntity.class).setListener(this).execute();
    }

    /**
     * Request 10006. vcode is the image code entered in the dialog, or null when none was
     * required.
     */
    private void sendGateCode(String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilephone", phone);
        params.put("image_vcode", vcode);

        BaseRequest.create(this).setUrl("https://mapp.nailservice.example/mapi/send_gate_code").putParams(params)
                .setMethod("post")
                .setRequestCode(10006).setResponseClass(BaseEntity.class)
                .setListener(this).execute();
    }

    /**
     * Request 10007. The loading dialog is made non-cancelable while the request is out; both
     * response handlers make it cancelable again and dismiss it.
     */
    private void loginWithGateCode() {
        loggingIn = true;
        loadingDialog.setCancelable(false);
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", phone);
        params.put("password", password);

        BaseRequest.create(this).setUrl("https://mapp.nailservice.example/mapi/login_from_gate").putParams(params)
                .setMethod("post")
                .setRequestCode(10007).setResponseClass(LoginEntity.class)
                .setListener(this).execute();
    }

    /**
     * Request 200501. The phone number is sent under both telephone and msg, together with the
     * optional image code.
     */
    private void sendVoiceCode(String vcode) {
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
     * Builds a new dialog on every call, replacing the field's earlier one. The current vcodeType
     * and the image URL are passed in, and touching outside closes the dialog.
     */
    private void showImageCodeDialog(String url) {
        imageCodeDialog = new ImageInputDialog(this);
        imageCodeDialog.setCodeType(vcodeType);
        imageCodeDialog.setImageUrl(url);

        imageCodeDialog.setListener(new FastLoginCallbackListener(this));
        imageCodeDialog.setCanceledOnTouchOutside(true);// 可以关闭窗口
        imageCodeDialog.setOnShowListener(new FastLoginDialogShowListener(this, url));
        imageCodeDialog.show();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        // The network check picks which of two toasts every failed request shows; the switch below
        // then rolls back the state of that request only.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_error);
        } else {
            NavUtils.showResourceToast(this, R.string.connect_failed);
        }
        switch (requestCode) {
            case 10006:
                // A failed SMS send stops the countdown and re-enables the button so the user can
                // try again.
                countdownTimer.cancel();
                updateVcodeButton();
                timerRunning = false;
                smsSending = false;
                break;
            case 10010:
                vcodeRequesting = false;
                break;
            case 10007:
                loggingIn = false;
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String headersData, Object response) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        BaseEntity baseEntity = null;
        switch (requestCode) {
            case 10006:
                baseEntity = new BaseEntity(result);
                // A false result from handleErrorCode marks the send as failed and undoes the
                // countdown. Code 400001 is passed to the image dialog so it can show the message.
                if (!ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {
                    countdownTimer.cancel();
                    updateVcodeButton();
                    timerRunning = false;
                    if (null != imageCodeDialog) {
                        if (baseEntity.code == 400001) {
                            imageCodeDialog.onImageError(baseEntity.message);
                        }
                    }
                    smsSending = false;
                } else {
                    // On success an open image dialog is closed, while the countdown keeps
                    // running.
                    if ((null != imageCodeDialog) && (imageCodeDialog.isShowing())) {
                        imageCodeDialog.dismiss();
                    }
                    smsSending = false;
                    NavUtils.showToast(this, getString(R.string.code_sent));
                }
                break;

            case 10010:
                // The config reply is parsed from the raw result string. The image dialog opens
                // only when isImageCode is set and imageCodeUrl is non-empty; the relative path is
                // joined to the host. vcodeRequesting is cleared even when the reply fails the
                // error check.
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

            case 10007:
                // The dialog and busy flag are reset before the error check, so a rejected login
                // leaves the form usable again.
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();
                loggingIn = false;

                LoginEntity loginEntity = (LoginEntity) response;
                if (ErrorHandler.handleErrorCode(this, loginEntity.code, loginEntity.message)) {
                    // Only the user name goes to LoginPrefs; the password slot is empty because
                    // this login uses a one-time code.
                    LoginPrefs.getInstance(this).save(loginEntity.userName, "");
                    AccountManager.getInstance(this).saveLogin(loginEntity);
                    EventHub.getInstance().notifyIndexChanged(8);
                    // When the reply carries no token, TokenManager loads one itself; otherwise
                    // the returned token is stored.
                    if (TextUtils.isEmpty(loginEntity.token)) {
                        TokenManager.getInstance().loadToken(this);
                    } else {
                        TokenManager.getInstance().setToken(loginEntity.token);
                    }

                    EventDispatcher.getInstance().dispatch(1, loginEntity, phone, "");

                    // A first login (isFirst equal to 1) also opens UserInfoConfirmActivity with
                    // update_user_type 2. This activity still shows the toast and finishes right
                    // after.
                    if (1 == loginEntity.isFirst) {
                        // 跳转到个人信息完善页面
                        Bundle bundle = new Bundle();
                        bundle.putInt("update_user_type", 2);
                        NavUtils.startActivityWithBundle(this, UserInfoConfirmActivity.class, bundle);
                    }

                    NavUtils.showToast(this, getString(R.string.login_success));
                    this.setResult(RESULT_OK);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Any index other than 8 or 9 is ignored.
        if (index == 9 || index == 8) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.default_title_view);
        titleView.setTitle(R.string.login);
        titleView.setOnTitleClickListener(new FastLoginTitleListener(this));

        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        vcodeButton = (TextView) findViewById(R.id.tv_get_vcode);
        loginButton = (Button) findViewById(R.id.btn_login);

        agreementView = findViewById(R.id.ly_agreement_notice);
        agreementView.setOnClickListener(this);

        voiceVcodeView = (CustomVoiceVCodeTextView) findViewById(R.id.tv_voice_vcode);
        voiceVcodeView.setOnClickListener(this);

        phoneInput.addTextChangedListener(new FastLoginInputWatcher(this));
        passwordInput.addTextChangedListener(new FastLoginPasswordWatcher(this));

        vcodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Both buttons start unclickable. Because the get-code tap and startCountdown check
        // isClickable, the get-code button does nothing until updateVcodeButton enables it.
        vcodeButton.setClickable(false);
        loginButton.setClickable(false);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This path ignores vcodeButton, so a voice code can be requested while the SMS
            // countdown runs; only vcodeRequesting blocks a repeat.
            case R.id.tv_voice_vcode:
                if (!vcodeRequesting) {
                    phone = phoneInput.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        NavUtils.showResourceToast(FastLoginActivity.this, R.string.input_mobile);
                        break;
                    }

                    if (!AppUtils.isPhoneNumber(phone)) {
                        NavUtils.showResourceToast(FastLoginActivity.this, R.string.input_mobile_error);
                        break;
                    }

                    vcodeRequesting = true;
                    vcodeType = 2;
                    requestAppConfig();
                }
                break;

            case R.id.tv_get_vcode:
                if (vcodeRequesting) {
                    break;
                }

                // Taps on a grayed button are ignored, for example during the countdown.
                if (vcodeButton.isClickable()) {
                    phone = phoneInput.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        NavUtils.showResourceToast(FastLoginActivity.this, R.string.input_mobile);
                        break;
                    }

                    if (!AppUtils.isPhoneNumber(phone)) {
                        NavUtils.showResourceToast(FastLoginActivity.this, R.string.input_mobile_error);
                        break;
                    }

                    vcodeRequesting = true;
                    vcodeType = 1;

                    requestAppConfig();
                }
                break;

            case R.id.btn_login:
                if (loggingIn) {
                    break;
                }
                // Login needs a valid phone and a non-empty code. The code is trimmed, so a field
                // of spaces counts as empty.
                phone = phoneInput.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    NavUtils.showResourceToast(FastLoginActivity.this, R.string.input_mobile);
                    break;
                } else if (!AppUtils.isPhoneNumber(phone)) {
                    NavUtils.showResourceToast(FastLoginActivity.this, R.string.input_mobile_error);
                    break;
                }

                password = passwordInput.getEditableText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    NavUtils.showResourceToast(FastLoginActivity.this, R.string.input_gate_code);
                    break;
                }
                loginWithGateCode();
                break;


            // 用户協議
            case R.id.ly_agreement_notice:
                // Opens the user agreement in ShowNailWebViewActivity, passing the page address
                // and title in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "http://www.nailservice.example/agreement.html");
                bundle.putString("web_title", getString(R.string.user_agreement));
                NavUtils.startActivityWithBundle(this, ShowNailWebViewActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_fast_login);

        // Add listeners for index event
        EventHub.getInstance().addIndexListener(this);

        // The index-listener registration above is paired with its removal in onDestroy.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A Timer exists only after a countdown has started, hence the null check; cancelling it
        // stops further ticks once the screen is gone.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        // Remove indexListener
        EventHub.getInstance().removeIndexListener(this);
    }

}
