/*
 * Activates an account, or binds one in "bind" mode, by checking a phone number with a code the
 * user receives. A tap on the SMS button or the voice row first validates the phone and posts
 * app_config. The config reply either shows an image-code dialog or calls dispatchCodeRequest at
 * once, which sends an SMS or voice code. Submitting posts the phone and code to active_by_vcode,
 * and success stores the phone and closes with RESULT_OK. Every request reports to this activity
 * as its ResultListener, which tells replies apart by request code. The flags configLoading,
 * smsRequestPending, codeSending and activating block repeat taps while a request is pending.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ImageInputDialog;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.CustomVoiceVCodeTextView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatsParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 手机号激活与绑定
 * 
 */

public class ActiveActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private static final String TAG = ActiveActivity.class.getSimpleName();

    private DefaultTitleView titleView3;
    private EditText phoneInput;
    private EditText vcodeInput;
    private Button submitButton;
    Button codeButton;
    private String phone;

    private CustomVoiceVCodeTextView voiceCodeView;
    /**
     * Read by updateSubmitButton: the submit button gets its active background only when both are
     * true.
     */
    boolean phoneFilled, codeFilled;
    ImageInputDialog imageCodeDialog;
    /**
     * Records which code the user asked for, 1 for SMS and 2 for voice, so that
     * dispatchCodeRequest can pick the request once app_config has answered.
     */
    private int codeType;
    private String activeType;
    /**
     * configLoading is true while app_config is pending. smsRequestPending is true while an SMS
     * send is pending. Both are cleared on success and on error.
     */
    private boolean configLoading, smsRequestPending;
    /**
     * Set before posting the code for checking and cleared by either reply, so the submit tap
     * can't send a second check.
     */
    private boolean activating;
    
    private MessageDialog loadingDialog2;
    /**
     * Blocks a second SMS send in dispatchCodeRequest until the first one succeeds or fails.
     */
    private boolean codeSending;

    /**
     * Type 1 shows the loading dialog, disables the code button, starts the 120-second countdown
     * and sends the SMS with country code 86. Type 2 goes straight to the voice request without
     * the dialog or the countdown. imageCode is null when the config reply asked for no image
     * check.
     */
    void dispatchCodeRequest(int codeType, final String imageCode) {
        switch (codeType) {
            case 1:
                if (!codeSending) {
                    codeSending = true;
                    smsRequestPending = true;
                    loadingDialog2 = new MessageDialog(this);
                    loadingDialog2.setMessage(getString(R.string.send_code_hint));
                    loadingDialog2.show();

                    codeButton.setClickable(false);
                    codeButton.setBackgroundResource(R.drawable.setting);
                    startCountdown();
                    sendActivationCode("86", phone, imageCode);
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
     * 根据验证码开始激活
     * 
     * @param mobilephone
     * @param vcode
     */
    private void activateByVcode(String mobilephone, String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilephone", mobilephone);
        params.put("vcode", vcode);

        // Request code 120001 routes the reply to the verify cases in onSuccess and onError.
        BaseRequest.create(this)
            .setUrl("https://api.example/mapi/active_by_vcode")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(120001)
            .setListener(this)
            .execute();

    }

    /**
     * 发送激活短信的接口
     * 
     * @param mobilephone
     * @param imageVcode
     *            图形验证码，如果不需要，传入null
     */
    private void sendActivationCode(String ccode, String mobilephone, String imageVcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccode", ccode);
        params.put("mobilephone", mobilephone);
        params.put("device_token", DeviceUtils.getDeviceUuid(this));
        // image_vcode holds the value the user typed in the image dialog, or null when no image
        // check was asked for.
        params.put("image_vcode", imageVcode);

        BaseRequest.create(this)
            .setUrl("https://api.example/mapi/send_act_code")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(120000)
            .setListener(this)
            .execute();
    }

    /**
     * The reply to this request (code 10010) decides whether the user must first enter an image
     * code before any SMS or voice code is sent.
     */
    private void requestAppConfig() {
        BaseRequest.create(this)
            .setUrl("http://api.example/mapi/app_config")
            .setMethod("post")
            .setRequestCode(10010)
            .setResponseClass(BaseEntity.class)
            .setListener(this)
            .execute();
    }

    /**
     * The code button is clickable again only if the trimmed phone input is non-empty. The label
     * always switches to the re-get wording, because this runs after a failed or finished
     * countdown.
     */
    final void updateCodeButton() {
        if (phoneInput.getEditableText().toString().trim().length() > 0) {
            codeButton.setClickable(true);
            codeButton.setBackgroundResource(R.drawable.phone);
        } else {
            codeButton.setClickable(false);
            codeButton.setBackgroundResource(R.drawable.setting);
        }
        codeButton.setText(R.string.xiumj_activity_re_get_code);
    }

    private void sendVoiceCode(String imageVcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone", phone);
        // Both telephone and msg carry the phone number.
        params.put("msg", phone);
        params.put("image_vcode", imageVcode);

        BaseRequest.create(this)
            .setUrl("https://api.example/mapi/send_sms_voice")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(200501)
            .setResponseClass(BaseEntity.class)
            .setListener(this)
            .execute();
    }

    private final int countdownTotal = 120;
    int countdownSeconds = 120;
    Timer countdownTimer;

    /**
     * Each call resets the count to 120 and creates a new Timer whose task first runs after 1000
     * ms and then every 1000 ms. Only the timer stored last is cancelled in onError, onSuccess and
     * onDestroy.
     */
    private void startCountdown() {
        countdownSeconds = countdownTotal;
        countdownTimer = new Timer();
        CountdownTask countdownTask = new CountdownTask(this);
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    private void showImageCodeDialog(String imageUrl) {
        imageCodeDialog = new ImageInputDialog(this);
        // The dialog is given codeType so that the chosen kind of code can be sent once the image
        // code has been entered.
        imageCodeDialog.setCodeType(codeType);
        imageCodeDialog.setImageUrl(imageUrl);
        imageCodeDialog.setListener(new ActiveSelectListener(this));
        imageCodeDialog.setCanceledOnTouchOutside(true);
        imageCodeDialog.setOnShowListener(new ActiveDialogShowListener(this, imageUrl));
        imageCodeDialog.show();
    }

    public void updateSubmitButton() {
        if (phoneFilled && codeFilled) {
            submitButton.setBackgroundResource(R.drawable.price);
        } else {
            submitButton.setBackgroundResource(R.drawable.order_back);
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // All requests share this one dialog, so it is closed whichever request answered.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        switch (requestCode) {
            case 10010:
                configLoading = false;
                break;
            case 120000:
                // A failed SMS send undoes what dispatchCodeRequest set up: the countdown stops,
                // the button is restored and both flags clear, so the user can try again.
                smsRequestPending = false;
                NavUtils.showToast(this, getString(R.string.send_code_failed));
                countdownTimer.cancel();
                updateCodeButton();
                codeSending = false;
                break;
            case 120001:
                activating = false;
                // The wording depends on the "type" extra read in onCreate.
                if ("bind".equals(activeType)) {                    
                    NavUtils.showToast(this, getString(R.string.xiumj_active_bind_code_verify_failed));
                } else {
                    NavUtils.showToast(this, getString(R.string.xiumj_active_code_verify_failed));
                }
                break;
        }

    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String fromCache,
            Object cookie) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        switch (requestCode) {
            case 10010:
                BaseEntity entity = new BaseEntity(result);
                // The page moves on only when handleErrorCode returns true for the reply's code
                // and message.
                if (ErrorHandler.handleErrorCode(ActiveActivity.this, entity.code, entity.message)) {
                    // An image check is shown only if the config both asks for it and gives a
                    // path, which is appended to the host to form the image URL. Otherwise the
                    // code is sent with no image code.
                    if (entity.isImageCode && !TextUtils.isEmpty(entity.imageCodeUrl)) {
                        String imageUrl = "http://api.example/" + entity.imageCodeUrl;
                        showImageCodeDialog(imageUrl);
                    } else {
                        dispatchCodeRequest(codeType, null);
                    }
                }
                // Cleared on every path so the phone can be submitted again.
                configLoading = false;
                break;
            case 120000:
                smsRequestPending = false;
                entity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(ActiveActivity.this, entity.code, entity.message)) {
                    if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                        imageCodeDialog.dismiss();
                    }
                    // On success the countdown keeps running and the button stays disabled, and
                    // only the flag is cleared.
                    codeSending = false;
                    NavUtils.showToast(ActiveActivity.this, getString(R.string.sms_sent));
                } else {
                    countdownTimer.cancel();
                    updateCodeButton();
                    // Only a reply code of 400001 is passed to the image dialog as an image error,
                    // so the user can enter the image code again.
                    if (imageCodeDialog != null && entity.code == 400001) {
                        imageCodeDialog.onImageError(entity.message);
                    }
                    codeSending = false;
                }
                break;
            case 120001:
                activating = false;
                entity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(ActiveActivity.this, entity.code, entity.message)) {
                    // The verified phone is saved in AccountManager before the toast and stats are
                    // recorded.
                    AccountManager.getInstance(ActiveActivity.this).setMobilePhone(phone);

                    // 统计手机号绑定量
                    if ("bind".equals(activeType)) {
                        NavUtils.showToast(this, getString(R.string.xiumj_active_bind_code_verify_success));
                        EventStats.recordEvent(this, "add_boundphone");
                        EventStats.recordEventWithParams(ActiveActivity.this, "v2_add_boundphone",
                                StatsParams.buildStatsParams(ActiveActivity.this));
                    } else {
                        NavUtils.showToast(this, getString(R.string.xiumj_active_code_verify_success));
                        EventStats.recordEvent(this, "user_active_success");
                        EventStats.recordEventWithParams(ActiveActivity.this, "v2_active_success",
                                StatsParams.buildStatsParams(ActiveActivity.this));
                    }

                    // RESULT_OK tells the caller that activation or binding worked.
                    setResult(RESULT_OK);
                    ActiveActivity.this.finish();
                }
                break;
            case 200501:
                entity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(ActiveActivity.this, entity.code, entity.message)) {
                    if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                        imageCodeDialog.dismiss();
                    }
                    // After a voice code is sent the hint is shown and the click listener is
                    // removed, so the voice row can't be used again on this page.
                    voiceCodeView.showVoiceCodeHint();
                    voiceCodeView.setOnClickListener(null);
                } else {
                    if (imageCodeDialog != null && entity.code == 400001) {
                        imageCodeDialog.onImageError(entity.message);
                    }
                }
                break;
        }
    }

    /**
     * Handles the submit tap. phone is read from the input only if no code request has set it
     * already, so the number that received the code is the one verified. Submitting an empty code
     * shows a prompt, and any tap while a check is pending is ignored.
     */
    public void activeUserClick(View v) {
        if (!activating) {
            if (TextUtils.isEmpty(phone)) {
                phone = phoneInput.getText().toString();
                if (!AppUtils.isPhoneNumber(phone)) {
                    NavUtils.showResourceToast(this, R.string.invalid_phone_number);
                    return;
                }
            }
            String activeCode = vcodeInput.getText().toString();
            if (activeCode == null || TextUtils.isEmpty(activeCode)) {
                NavUtils.showToast(ActiveActivity.this, getString(R.string.input_active_code));
            } else {
                activating = true;
                // The dialog created for an earlier SMS send is reused if there is one.
                if (loadingDialog2 == null) {
                    loadingDialog2 = new MessageDialog(this);
                }
                loadingDialog2.setMessage(getString(R.string.xiumj_activity_join_join));
                loadingDialog2.show();
                activateByVcode(phone, activeCode);
            }
        }

    }

    @Override
    protected void initViews() {
        titleView3 = (DefaultTitleView) this.findViewById(R.id.top_area);
        titleView3.setTitle(R.string.xiumj_activity_active);
        if ("bind".equals(activeType)) {
            titleView3.setTitle(R.string.xiumj_activity_bind);
        }
        titleView3.setOnTitleClickListener(new ActiveCloseListener(this));
        voiceCodeView = (CustomVoiceVCodeTextView) findViewById(R.id.get_active_code_voice);
        voiceCodeView.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        vcodeInput = (EditText) findViewById(R.id.vcode_input);
        submitButton = (Button) findViewById(R.id.active_submit);
        codeButton = (Button) findViewById(R.id.get_active_code);
        if ("bind".equals(activeType)) {
            submitButton.setText(R.string.xiumj_bind);
        }
        phoneInput.addTextChangedListener(new ActiveTextWatcher(this));
        vcodeInput.addTextChangedListener(new VcodeTextWatcher(this));
        updateCodeButton();
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Handles the SMS code tap. It doesn't send the SMS itself: it validates the phone, marks
     * codeType 1 and asks for the config, and the 10010 reply then calls dispatchCodeRequest.
     */
    public void getActiveCodeClick(View v) {
        if (!configLoading && !smsRequestPending) {
            phone = phoneInput.getText().toString();
            if (!AppUtils.isPhoneNumber(phone)) {
                NavUtils.showResourceToast(this, R.string.invalid_phone_number);
            } else {
                configLoading = true;
                codeType = 1;
                requestAppConfig();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        // The type extra has to be read before initViews, because initViews picks the title and
        // button wording from it.
        activeType = this.getIntent().getStringExtra("type");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownTimer stays null if no SMS was ever requested. Cancelling it stops its task
        // once the page is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_active_code_voice:
                if (!configLoading) {
                    // On this voice path the input is trimmed before it is checked, and an empty
                    // phone gets its own prompt before the format check.
                    phone = phoneInput.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        NavUtils.showResourceToast(ActiveActivity.this, R.string.input_phone_first);
                    } else if (!AppUtils.isPhoneNumber(phone)) {
                        NavUtils.showResourceToast(ActiveActivity.this, R.string.phone_number_format_error);
                    } else {
                        configLoading = true;
                        // codeType 2 makes the config reply send the voice code instead of an SMS.
                        codeType = 2;
                        requestAppConfig();
                    }
                }
                break;        
        }
    }
}
