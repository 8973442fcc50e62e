/*
 * Verifies a phone number passed in the intent with an SMS or voice code, then either confirms the
 * number or logs in with it. Both send taps first request the app config (10010). If that reply
 * asks for an image code, ImageInputDialog collects it; otherwise the SMS request (10006, with a
 * countdown timer) or the voice request (200501) goes out at once. Verify either logs in directly
 * (verify type 3, request 10007) or first checks the mobile and code (10008). The flags
 * isSendingCode, isCounting and isLoggingIn block repeat taps while a request is out; onSuccess
 * and onError reset them.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.CheckUserMobileEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.third.QQToken;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.third.WeixinToken;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ImageInputDialog;
import com.renretec.manicure.ui.view.CustomVoiceVCodeTextView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class AppointmentMobileVerifyActivity extends BaseActivity implements View.OnClickListener, ResultListener {
    private static final String TAG = AppointmentMobileVerifyActivity.class.getSimpleName();

    /**
     * A new Timer is created by each startCountdown; it is cancelled on a failed SMS send and in
     * onDestroy.
     */
    Timer countDownTimer;

    /**
     * Starts as the tel_number extra; only the voice path reads it again from mobileEdit.
     */
    private String mobile;

    /**
     * Trimmed text from codeEdit, set when verify is tapped; sent as vcode for the mobile check
     * and as password for the login.
     */
    private String code;

    /**
     * True from a send tap until the 10010 reply or error arrives, so a second tap cannot start
     * another config request.
     */
    private boolean isSendingCode;

    /**
     * True while a login request is out, which makes the verify button do nothing.
     */
    private boolean isLoggingIn;

    /**
     * 发送短信验证码间隔的时间
     */
    private final int maxCountdown = 120;

    /**
     * startCountdown sets it back to 120 before each countdown.
     */
    int countdownSeconds = maxCountdown;

    /**
     * Guards the SMS branch of handleSendCode, so only one SMS request and timer start at a time;
     * it is cleared when the 10006 reply or error arrives.
     */
    private boolean isCounting;

    /**
     * 1 for SMS and 2 for voice. onClick sets it before requestAppConfig, and the 10010 reply
     * reads it again, so it must not change in between.
     */
    private int codeType;

    /**
     * From the verify_type extra, 0 when absent. 3 means log in directly; 1 and 2 only change the
     * label text and, like 0, go through the mobile check.
     */
    private int verifyType;

    /**
     * 图片验证码输入对话框
     */
    ImageInputDialog imageCodeDialog;

    private EditText mobileEdit;

    private EditText codeEdit;

    Button verifyButton;

    private DefaultTitleView titleView7;

    TextView sendCodeButton;

    private TextView typeLabel;

    private View divider;

    private CustomVoiceVCodeTextView voiceCodeView;

    /**
     * 更新发送验证码按钮的状态
     */
    final void updateSendButton() {
        // Only whether the trimmed number is non-empty matters. The field is disabled and filled
        // from the intent, so with no tel_number this picks the disabled look.
        int length = mobileEdit.getEditableText().toString().trim().length();
        if (length > 0) {
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackgroundResource(R.drawable.ic_verify_btn);
        } else {
            sendCodeButton.setClickable(false);
            sendCodeButton.setBackgroundResource(R.drawable.ic_verify_btn_disable);
        }
        // The label is reset on every call, including when a failed send cancels the countdown.
        sendCodeButton.setText(R.string.txt_appointment_mobile_verifycode);
    }

    /**
     * 处理发送验证码：1 为短信验证码，2 为语音验证码
     */
    final void handleSendCode(int codeType, String imageCode) {
        switch (codeType) {
            case 1:
                // The button is disabled and the timer started before the request goes out, so a
                // quick second call sees isCounting and sends nothing.
                if (!isCounting) {
                    isCounting = true;
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setBackgroundResource(R.drawable.ic_verify_btn_disable);
                    startCountdown();
                    sendGateCode(imageCode);
                }
                break;

            case 2:
                // Voice codes have no countdown or isCounting guard. Repeat taps are held back by
                // isSendingCode and, after a success, by clearing voiceCodeView's click listener.
                sendSmsVoice(imageCode);
                break;
        }

    }

    /**
     * 开始发送验证码的倒计时
     */
    private void startCountdown() {
        // The first tick comes after 1000 ms and then every 1000 ms; each call replaces the Timer
        // held in the field.
        countdownSeconds = maxCountdown;
        countDownTimer = new Timer();
        countDownTimer.schedule(new CountdownTimerTask(this), 1000, 1000);
    }

    /**
     * 获取app验证信息
     */
    private void requestAppConfig() {
        // Sends no params; the 10010 branch of onSuccess reads the reply to decide whether an
        // image code is needed.
        BaseRequest.create(this).setUrl("http://mapp.app.example/mapi/app_config").setMethod("post")
                   .setRequestCode(10010).setResponseClass(BaseEntity.class).setListener(this)
                   .execute();
    }

    /**
     * 发送短信验证码
     */
    private void sendGateCode(String imageCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilephone", mobile);
        // imageCode is null when the config reply needs no image code, since handleSendCode is
        // then called with null.
        params.put("image_vcode", imageCode);
        BaseRequest.create(this).setUrl("https://mapp.app.example/mapi/send_gate_code").putParams(params).setMethod("post")
                   .setRequestCode(10006).setResponseClass(BaseEntity.class).setListener(this)
                   .execute();
    }

    /**
     * 用手机号和验证码登录
     */
    private void loginFromGate() {
        isLoggingIn = true;
        // The loading dialog is made non-cancelable while the login is out; both the reply and the
        // error path for 10007 make it cancelable again.
        loadingDialog.setCancelable(false);
        showLoadingDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", mobile);
        params.put("password", code);
        // The verification code is sent as the password. LoginEntity is set as the response class,
        // so onSuccess gets the parsed object through data.
        BaseRequest.create(this).setUrl("https://mapp.app.example/mapi/login_from_gate").putParams(params).setMethod("post")
                   .setRequestCode(10007).setResponseClass(LoginEntity.class).setListener(this)
                   .execute();
    }

    /**
     * 发送语音验证码
     */
    private void sendSmsVoice(String imageCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone", mobile);
        // The number goes in both telephone and msg.
        params.put("msg", mobile);
        params.put("image_vcode", imageCode);

        BaseRequest.create(this).setUrl("https://mapp.app.example/mapi/send_sms_voice").putParams(params).setMethod("post")
                   .setRequestCode(200501).setResponseClass(BaseEntity.class).setListener(this)
                   .execute();
    }

    /**
     * 显示图片验证码对话框
     * 
     * @param url 验证码url
     */
    private void showImageCodeDialog(String url) {
        imageCodeDialog = new ImageInputDialog(this);
        // The dialog is given the current codeType along with the image URL, and its result goes
        // to AppointmentVerifyCallback.
        imageCodeDialog.setCodeType(codeType);
        imageCodeDialog.setImageUrl(url);
        imageCodeDialog.setListener(new AppointmentVerifyCallback(this));
        imageCodeDialog.setCanceledOnTouchOutside(true);
        imageCodeDialog.setOnShowListener(new AppointmentDialogShowTextListener(this, url));
        imageCodeDialog.show();
    }

    /**
     * 校验手机号和验证码
     */
    private void checkUserMobile() {
        // No response class is set, so the 10008 branch parses the raw result text itself.
        loadingDialog.setCancelable(false);
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilephone", mobile);
        params.put("vcode", code);
        BaseRequest.create(this).setUrl("https://mapp.app.example/mapi/check_user_mobile").putParams(params).setMethod("post")
                   .setRequestCode(10008).setListener(this).execute();
    }

    private void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new AppointmentVerifySuccessListener(this));
        // The success dialog cannot be dismissed with back, so the user must answer it through
        // AppointmentVerifySuccessListener.
        confirmDialog.setCancelable(false);
        confirmDialog.setOnShowListener(new AppointmentDialogShowListener(this, confirmDialog));
        confirmDialog.show();
        confirmDialog.setTitle(getString(R.string.confirm_mobile_check_success));
    }

    @Override
    public void onError(final int statesCode, int requestCode, String error) {
        Logger.info(TAG, "status:" + statesCode + ", requestCode:" + requestCode + ", result:" + error);
        // The toast depends on network availability and comes before the per-request cleanup
        // below.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast((Context) this, R.string.toast_network_unavailable);
        } else {
            NavUtils.showResourceToast((Context) this, R.string.toast_request_failed);
        }

        switch (requestCode) {
        case 10006:
            // 10006 is only sent after startCountdown, so countDownTimer is already set when this
            // runs.
            countDownTimer.cancel();
            updateSendButton();
            isCounting = false;
            break;

        case 10007:
        case 10008:
            // Both the login and the mobile check showed a non-cancelable loading dialog, so both
            // make it cancelable again, close it and clear isLoggingIn.
            isLoggingIn = false;
            loadingDialog.setCancelable(true);
            dismissLoadingDialog();
            break;

        case 10010:
            isSendingCode = false;
            break;
        }
    }

    @Override
    public void onSuccess(final int statesCode, int requestCode, String result, String requestUrl, final Object data) {
        // Login replies are logged as "***" because they carry the user's login data and token.
        Logger.info(TAG, "status:" + statesCode + ", requestCode:" + requestCode + ", result:" + (requestCode == 10007 ? "***" : result));
        switch (requestCode) {

        case 10006:
            BaseEntity sendGate = new BaseEntity(result);
            boolean isOK = ErrorHandler.handleErrorCode(this, sendGate.code, sendGate.message);
            if (!isOK) {
                countDownTimer.cancel();
                updateSendButton();
                // For code 400001, the image dialog, if one was created, shows the server message
                // through onImageError so the user can enter the image code again.
                if (imageCodeDialog != null) {
                    if (sendGate.code == 400001) {
                        imageCodeDialog.onImageError(sendGate.message);
                    }
                }
                isCounting = false;
            } else {
                // The image dialog closes only once a code has been sent.
                if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                    imageCodeDialog.dismiss();
                }
                isCounting = false;
                NavUtils.showToast((Activity) this, (CharSequence) getString(R.string.toast_check_code_sent));
            }
            break;

        case 10007:
            loadingDialog.setCancelable(true);
            dismissLoadingDialog();

            isLoggingIn = false;
            LoginEntity loginEntity = (LoginEntity) data;
            boolean isLoginOk = ErrorHandler.handleErrorCode(this, loginEntity.code, loginEntity.message);
            if (!isLoginOk) {
                break;
            }

            // The user name is saved with an empty second value; AccountManager then takes the
            // whole entity.
            LoginPrefs.getInstance(this).save(loginEntity.userName, "");
            AccountManager.getInstance(this).saveLogin(loginEntity);

            EventHub.getInstance().notifyIndexChanged(8);
            // If the reply has no token, TokenManager loads one itself; otherwise the token from
            // the reply is used.
            if (TextUtils.isEmpty(loginEntity.token)) {
                TokenManager.getInstance().loadToken(this);
            } else {
                TokenManager.getInstance().setToken(loginEntity.token);
            }

            EventDispatcher.getInstance().dispatch(1, loginEntity, mobile, "");

            // Type 3 returns RESULT_OK at once; other types show the success confirm dialog first.
            if (verifyType != 3) {
                showConfirmDialog();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;

        case 10008:
            CheckUserMobileEntity checkMobileEntity = new CheckUserMobileEntity(result);
            boolean isMobileCheckOk = ErrorHandler.handleErrorCode(this, checkMobileEntity.code, checkMobileEntity.message);
            if (!isMobileCheckOk) {
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();
                break;
            }

            // Status 1 or 2 ends with RESULT_OK. Status 3 clears the stored login and logs in with
            // the same mobile and code; the loading dialog stays up because loginFromGate shows it
            // again. Other values take no branch here.
            int bindStatus = checkMobileEntity.bindStatus;
            switch (bindStatus) {
            case 1:
            case 2:
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();
                setResult(Activity.RESULT_OK);
                finish();
                break;

            case 3:
                AccountManager.getInstance(this).clearLogin();
                loginFromGate();
                break;
            }
            break;

        case 10010:
            BaseEntity appConfig = new BaseEntity(result);
            boolean isConfigOk = ErrorHandler.handleErrorCode(this, appConfig.code, appConfig.message);
            if (!isConfigOk) {
                isSendingCode = false;
                break;
            }

            // An image code is asked for only when the flag is set and the URL is non-empty; the
            // relative path is joined to the host. Example: flag true with an empty URL sends the
            // code directly.
            if (appConfig.isImageCode && !TextUtils.isEmpty(appConfig.imageCodeUrl)) {
                showImageCodeDialog("http://mapp.app.example/" + appConfig.imageCodeUrl);
            } else {
                handleSendCode(codeType, null);
            }
            // Cleared whether the image dialog opened or the code was sent, so the send buttons
            // work again.
            isSendingCode = false;
            break;

        case 200501:
            BaseEntity smsVoice = new BaseEntity(result);
            boolean isVoiceCodeOk = ErrorHandler.handleErrorCode(this, smsVoice.code, smsVoice.message);
            if (!isVoiceCodeOk) {
                if (imageCodeDialog != null) {
                    if (smsVoice.code == 400001) {
                        imageCodeDialog.onImageError(smsVoice.message);
                    }
                }
            } else {
                if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                    imageCodeDialog.dismiss();
                }
                voiceCodeView.showVoiceCodeHint();
                // Removing the listener stops further voice requests from this view once one has
                // succeeded.
                voiceCodeView.setOnClickListener(null);
            }
            break;

        }
    }

    @Override
    protected void initViews() {
        titleView7 = (DefaultTitleView) findViewById(R.id.titleBar_view);
        titleView7.setTitle(R.string.title_verify_mobile);
        titleView7.setOnTitleClickListener(new AppointmentVerifyCloseListener(this));

        voiceCodeView = (CustomVoiceVCodeTextView) findViewById(R.id.voiceCodeText);
        voiceCodeView.setOnClickListener(this);

        typeLabel = (TextView) findViewById(R.id.typeLabel);
        divider = findViewById(R.id.view0);

        // Type 3 hides the label and shows the divider; values other than 1 to 3 keep the layout's
        // label text.
        if (verifyType == 3) {
            typeLabel.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        } else if (verifyType == 1) {
            typeLabel.setText(R.string.text_bind_mobile);
        } else if (verifyType == 2) {
            typeLabel.setText(R.string.text_bind_mobile_necessary);
        }

        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        sendCodeButton = (TextView) findViewById(R.id.sendCodeButton);
        verifyButton = (Button) findViewById(R.id.verifyButton);

        mobileEdit.setText(mobile);
        // The number is fixed to the one from the intent and cannot be edited.
        mobileEdit.setEnabled(false);

        updateSendButton();
        codeEdit.addTextChangedListener(new AppointmentPhoneTextWatcher(this));

        sendCodeButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a click listener makes a view
        // clickable again.
        verifyButton.setClickable(false);

    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.voiceCodeText:
            if (!isSendingCode) {
                // The voice path reads the number again from the field, while the SMS path below
                // uses the stored mobile.
                mobile = mobileEdit.getEditableText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    NavUtils.showResourceToast(this, R.string.toast_check_mobile_empty);
                    break;
                }

                if (!AppUtils.isPhoneNumber(mobile)) {
                    NavUtils.showResourceToast(this, R.string.text_phone_number_format_error);
                    break;
                }
                isSendingCode = true;
                codeType = 2;
                requestAppConfig();
            }
            break;

        case R.id.sendCodeButton:
            // Also requires the button to be clickable, as set by updateSendButton and
            // handleSendCode.
            if (!isSendingCode && sendCodeButton.isClickable()) {
                if (TextUtils.isEmpty(mobile)) {
                    NavUtils.showResourceToast(this, R.string.toast_check_mobile_empty);
                    break;
                }

                if (!AppUtils.isPhoneNumber(mobile)) {
                    NavUtils.showResourceToast(this, R.string.text_phone_number_format_error);
                    break;
                }
                isSendingCode = true;
                codeType = 1;
                requestAppConfig();
            }
            break;

        case R.id.verifyButton:
            if (!isLoggingIn) {
                if (TextUtils.isEmpty(mobile)) {
                    NavUtils.showResourceToast(this, R.string.toast_check_mobile_empty);
                    break;
                }

                if (!AppUtils.isPhoneNumber(mobile)) {
                    NavUtils.showResourceToast(this, R.string.text_phone_number_format_error);
                    break;
                }

                // The code is read only after the number passes both checks.
                code = codeEdit.getEditableText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    NavUtils.showResourceToast(this, R.string.toast_check_code_empty);
                    break;
                }

                // Type 3 logs in directly; every other type checks the mobile first through
                // request 10008.
                if (verifyType == 3) {
                    loginFromGate();
                } else {
                    checkUserMobile();
                }
            }
            break;
        // weibo
        case R.id.loginWeibo:
            SinaToken.getInstance(this).authorize(this, true);
            break;
        // weixin
        case R.id.loginWeixin:
            WeixinToken.getInstance(this).login(false);
            break;
        // qq
        case R.id.loginQQ:
            QQToken.getInstance(this).login2(this, true);
            break;
        // facebook
        case R.id.loginFacebook:
            // Opens FacebookLoginActivity for a result with request code 225.
            NavUtils.startActivityForResultGuarded(this, FacebookLoginActivity.class, 225);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_appointment_mobile_verify);
        // Both extras are read before initViews, which uses verifyType for the label and fills
        // mobileEdit from mobile.
        verifyType = getIntent().getIntExtra("verify_type", 0);
        mobile = getIntent().getStringExtra("tel_number");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after an SMS send. Cancelling it stops its scheduled tasks once
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
