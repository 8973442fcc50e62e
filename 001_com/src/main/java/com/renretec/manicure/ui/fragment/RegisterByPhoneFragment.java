/*
 * Registers a new account by phone: the user enters phone, verification code and password, asks
 * for a text or voice code, then submits, after which the fragment logs in with the same
 * credentials and opens the user-info confirmation screen. Both code buttons first call
 * app_config, and its reply decides whether an image-code dialog is shown first or the code
 * request goes out at once with a null image code. Every request names this fragment as listener,
 * so replies arrive in onSuccess or onError, which switch on the request code set in each builder.
 * The flags requesting, sendingCode and registering guard against repeats until the matching reply
 * arrives. A Timer runs a resend countdown started with each text-code request and cancelled on
 * failure or on destroy.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.ui.activity.UserInfoConfirmActivity;
import com.renretec.manicure.ui.dialog.ImageInputDialog;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.CustomVoiceVCodeTextView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Acts as its own click listener and network ResultListener, so one onClick routes every tap by
 * view id and one onSuccess/onError pair routes every reply by request code.
 */
public class RegisterByPhoneFragment extends BaseFragment implements View.OnClickListener, ResultListener {

    private static final String TAG = RegisterByPhoneFragment.class.getSimpleName();

    private EditText phoneEdit;
    private EditText vcodeEdit;
    private EditText passwordEdit;
    TextView getVcodeButton;
    private Button registerButton;
    private CustomVoiceVCodeTextView voiceVcodeView;

    private View agreementView;

    /**
     * Read by updateRegisterButton only to choose the register button background; they don't gate
     * submission, which validateInput decides on its own.
     */
    boolean phoneValid;
    boolean vcodeValid;
    boolean passwordValid;

    /**
     * Last values captured from the inputs by validateInput or the code-button clicks; the
     * register, login and toast steps reuse these fields rather than rereading the inputs.
     */
    private String phone;
    private String vcode;
    private String password;

    /**
     * 1 for a text code, 2 for a voice code; set in onClick before app_config, read again when its
     * reply arrives, and passed to the image-code dialog.
     */
    private int sendType;
    /**
     * True while an app_config request is outstanding; both code buttons ignore taps until
     * onSuccess or onError clears it.
     */
    private boolean requesting;
    ImageInputDialog imageCodeDialog;
    // 验证码倒计时相关
    private boolean sendingCode;
    // 倒计时的总秒数
    private final int initialCountdown = 120;
    // 剩余倒计时秒数
    int countdown = initialCountdown;
    boolean timerRunning;
    /**
     * Created anew by each startCountdown; onError, a rejected text-code reply and onDestroy
     * cancel it.
     */
    Timer timer;
    // 注册
    private boolean registering;
    private MessageDialog loadingDialog;

    /**
     * The code button starts unclickable; the updateVcodeButton call in onCreateView right after
     * this re-enables it if the phone field already holds text.
     */
    private void initListeners() {
        getVcodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        vcodeEdit.addTextChangedListener(new VcodeTextWatcher(this));
        passwordEdit.addTextChangedListener(new PhonePasswordTextWatcher(this));

        getVcodeButton.setClickable(false);
    }

    /**
     * For type 1 it locks the code button, starts the 120-second countdown and shows the loading
     * dialog before sending, and sendingCode makes a second call a no-op until the reply clears
     * it; type 2 goes straight to the voice request with no lock or countdown; any other type does
     * nothing.
     */
    void requestVerifyCode(int sendType, String imgvcode) {
        switch (sendType) {
            case 1:
                if (!sendingCode) {
                    // 发送验证码
                    sendingCode = true;
                    getVcodeButton.setClickable(false);
                    getVcodeButton.setBackgroundResource(R.drawable.shape_commit_button_red_disable);
                    startCountdown();
                    loadingDialog.setMessage(getString(R.string.sending));
                    loadingDialog.show();
                    sendRegisterCode("86", phone, imgvcode);
                }
                break;
            case 2:
                sendVoiceVcode(imgvcode);
                break;
            default:

                break;
        }

    }

    /**
     * 获取语音验证码
     */
    private void sendVoiceVcode(String imgvcode) {
        // The phone is sent twice, as telephone and msg, with an image code that is null when
        // app_config asked for none; the reply comes back under 200501.
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone", phone);
        params.put("msg", phone);
        params.put("image_vcode", imgvcode);
        BaseRequest.create(getActivity()).setUrl("https://mapp.nailapp.example/mapi/send_sms_voice")
                .putParams(params).setMethod("post").setRequestCode(200501)
                .setResponseClass(BaseEntity.class).setListener(this).execute();

    }

    /**
     * Called only after a successful registration, with the phone as username; no response class
     * is set, so onSuccess builds a LoginEntity from the raw result itself.
     */
    private void login(String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        BaseRequest.create(getActivity()).setUrl("https://mapp.nailapp.example/mapi/login")
                .putParams(params).setMethod("post").setRequestCode(10001)
                .setListener(this).execute();
    }

    /**
     * Sends the text-code request with this device's id; onSuccess and onError handle its reply
     * under 100003.
     */
    private void sendRegisterCode(String ccode, String mobilephone, String imageVcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccode", ccode);
        params.put("mobilephone", mobilephone);
        params.put("device_token", DeviceUtils.getDeviceUuid(this.getActivity()));
        params.put("image_vcode", imageVcode);
        BaseRequest.create(getActivity()).setUrl("https://mapp.nailapp.example/mapi/send_reg_code")
                .putParams(params).setMethod("post").setRequestCode(100003)
                .setListener(this).execute();

    }

    /**
     * A new dialog replaces the field on each call; the 100003 and 200501 replies later close it
     * on success or pass it the message for error code 400001.
     */
    private void showImageVcodeDialog(String url) {
        imageCodeDialog = new ImageInputDialog(getActivity());
        imageCodeDialog.setCodeType(sendType);
        imageCodeDialog.setImageUrl(url);
        imageCodeDialog.setListener(new PhoneRegisterCallback(this));
        imageCodeDialog.setCanceledOnTouchOutside(true);
        imageCodeDialog.setOnShowListener(new DialogShowListener(this, url));
        imageCodeDialog.show();
    }

    /**
     * The password goes out as password1, together with the device id and the channel name as
     * apk_source; the reply is handled under 100004.
     */
    private void registerAccount(String username, final String password, String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password1", password);
        params.put("vcode", vcode);
        params.put("device_token", DeviceUtils.getDeviceUuid(getActivity()));
        String cannal = DeviceUtils.getUmengChannel(getActivity());
        params.put("apk_source", cannal);
        BaseRequest.create(getActivity()).setUrl("https://mapp.nailapp.example/mapi/register")
                .putParams(params).setMethod("post").setRequestCode(100004)
                .setListener(this).execute();
    }

    /**
     * Every view is looked up before initListeners and updateVcodeButton, since both dereference
     * them; the loading dialog is created here and touches outside it don't dismiss it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_by_phone, container, false);
        phoneEdit = (EditText) view.findViewById(R.id.registerphone_phoneedit);
        vcodeEdit = (EditText) view.findViewById(R.id.registerphone_vcodeedit);
        passwordEdit = (EditText) view.findViewById(R.id.registerphone_passwordedit);
        getVcodeButton = (TextView) view.findViewById(R.id.registerphone_getvcode);
        registerButton = (Button) view.findViewById(R.id.registerphone_registerBtn);
        agreementView = view.findViewById(R.id.agreement);
        voiceVcodeView = (CustomVoiceVCodeTextView) view.findViewById(R.id.phone_voice_vcodeview);
        voiceVcodeView.setOnClickListener(this);
        initListeners();
        loadingDialog = new MessageDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
        updateVcodeButton();
        return view;
    }

    /**
     * Checks phone format, then a non-empty code, then a password of 6 to 20 characters inclusive,
     * stopping at the first failure with a toast; e.g. a 5-character password fails and a
     * 20-character one passes. The three values are stored in fields on the way, and
     * registerAccount and the later login use them.
     */
    private boolean validateInput() {
        phone = phoneEdit.getText().toString();
        if (!AppUtils.isPhoneNumber(phone)) {
            NavUtils.showResourceToast(getActivity(), R.string.your_phone_format_error);
            return false;
        }
        vcode = vcodeEdit.getText().toString();
        if (TextUtils.isEmpty(vcode)) {
            NavUtils.showToast(getActivity(), getString(R.string.please_input_verfication_code));
            return false;
        }

        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            NavUtils.showResourceToast(getActivity(), R.string.pass_error);
            return false;
        }
        return true;
    }

    /**
     * Resets countdown to 120 and schedules the task to fire every second, the first tick one
     * second from now; the task is given this fragment.
     */
    private void startCountdown() {
        countdown = initialCountdown;
        timer = new Timer();
        timer.schedule(new VerifyCodeCountdownTask(this), 1000, 1000);
        timerRunning = true;
    }

    /**
     * Enables the code button only when the trimmed phone text is non-empty, so a field of spaces
     * keeps it disabled, and always resets its label to the get-code text, which also clears any
     * countdown text after a failed request.
     */
    final void updateVcodeButton() {
        String text = phoneEdit.getEditableText().toString();
        text = text.trim();
        if (text.length() > 0) {
            getVcodeButton.setClickable(true);
            getVcodeButton.setBackgroundResource(R.drawable.selector_commit_button);
        } else {
            getVcodeButton.setClickable(false);
            getVcodeButton.setBackgroundResource(R.drawable.shape_commit_button_red_disable);
        }
        getVcodeButton.setText(R.string.get_vcode);
    }

    /**
     * Changes only the background; the button's clickability is untouched, so it stays tappable
     * either way.
     */
    final void updateRegisterButton() {
        if (phoneValid && vcodeValid && passwordValid) {
            registerButton.setBackgroundResource(R.drawable.selector_commit_button);
        } else {
            registerButton.setBackgroundResource(R.drawable.shape_commit_button_red_disable);
        }
    }

    /**
     * First step for both code types: its reply says whether an image code must be entered before
     * the text or voice code is sent.
     */
    private void fetchAppConfig() {
        BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/app_config")
                .setMethod("post").setRequestCode(10010).setResponseClass(BaseEntity.class).setListener(this)
                .execute();
    }

    /**
     * Dismisses the loading dialog, toasts network-down or server-busy, then resets the state
     * owned by the failed request so it can be retried: requesting for app_config, the countdown
     * and sendingCode for a text code, registering for registration. A failed voice-code request
     * (200501) gets only the general toast.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        loadingDialog.dismiss();
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            NavUtils.showResourceToast(getActivity(), R.string.net_not_userful);
        } else {
            NavUtils.showResourceToast(getActivity(), R.string.server_busy);
        }
        switch (requestCode) {
            case 10010:
                requesting = false;
                break;
            case 100003:
                timer.cancel();
                updateVcodeButton();
                timerRunning = false;
                sendingCode = false;
                break;
            case 100004:
                registering = false;
                NavUtils.showToast(getActivity(), getString(R.string.regist_fail));
                break;
            case 10001:
                NavUtils.showToast(getActivity(), getString(R.string.login_error));
                break;
            default:
                break;
        }
    }

    /**
     * Each case lets ErrorHandler.handleErrorCode judge the reply's code and message first, and
     * treats a false return as failure.
     */
    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object response) {

        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        loadingDialog.dismiss();
        switch (requestCode) {
            case 10010:
                BaseEntity app = new BaseEntity(result);
                if (!ErrorHandler.handleErrorCode(getActivity(), app.code, app.message)) {
                    requesting = false;
                    return;
                }
                // When the server asks for an image code and supplies its path, sending waits for
                // the dialog; otherwise the code request goes out now with no image code.
                // requesting is cleared on both paths.
                if (app.isImageCode && !TextUtils.isEmpty(app.imageCodeUrl)) {
                    showImageVcodeDialog("http://mapp.nailapp.example/" + app.imageCodeUrl);
                } else {
                    requestVerifyCode(sendType, null);
                }
                requesting = false;
                break;
            case 10001:
                LoginEntity login = new LoginEntity(result);
                if (!ErrorHandler.handleErrorCode(getActivity(), login.code, login.message)) {
                    return;
                }
                // On login the credentials are stored, the account saved and event 8 sent; the
                // chat token is taken from the reply, or loaded separately when the reply carries
                // none.
                LoginPrefs.getInstance(getActivity()).save(this.phone, this.password);
                AccountManager.getInstance(getActivity()).saveLogin(login);
                EventHub.getInstance().dispatchEvent(8);
                if (TextUtils.isEmpty(login.token)) {
                    TokenManager.getInstance().loadToken(getActivity());
                } else {
                    TokenManager.getInstance().setToken(login.token);
                }
                NavUtils.showToast(getActivity(), getString(R.string.login_success));
                EventDispatcher.getInstance().dispatch(1, login, this.phone, this.password);
                Bundle bundle = new Bundle();
                bundle.putInt("update_user_type", 2);
                // Opens the user-info confirmation screen with update_user_type 2 and request code
                // 112.
                NavUtils.startActivityForResultWithBundle(getActivity(),
                        UserInfoConfirmActivity.class, 112, bundle);
                break;
            case 100003:
                BaseEntity vcode = new BaseEntity(result);
                if (!ErrorHandler.handleErrorCode(getActivity(), vcode.code, vcode.message)) {
                    // A rejected text-code request stops the countdown and frees the button; for
                    // error code 400001 the message is also shown in the image dialog if one
                    // exists.
                    timer.cancel();
                    updateVcodeButton();
                    timerRunning = false;
                    if (imageCodeDialog != null && vcode.code == 400001) {
                        imageCodeDialog.onImageError(vcode.message);
                    }
                    sendingCode = false;
                    return;
                }
                // On success the image dialog closes and focus moves to the code field; the
                // confirmation toast, which appends the phone, is skipped when phone is empty.
                if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                    imageCodeDialog.dismiss();
                }
                vcodeEdit.requestFocus();
                sendingCode = false;
                if (phone == null || TextUtils.isEmpty(phone)) {
                    return;
                }
                NavUtils.showToast(getActivity(), getString(R.string.vcode_has_send_to_phone) + phone);
                break;
            case 100004:
                // Cleared before the error check, so a rejected registration can be submitted
                // again.
                registering = false;
                BaseEntity data = new BaseEntity(result);
                if (!ErrorHandler.handleErrorCode(getActivity(), data.code, data.message)) {
                    return;
                }

                HashMap<String, String> m = new HashMap<String, String>();
                // Records analytics with the current city, falling back to the selected city when
                // no current city is stored.
                String city = (LocationPrefs.getInstance(getActivity()).getCity());
                m.put("city", (TextUtils.isEmpty(city) ? LocationPrefs.getInstance(getActivity()).getSelectCity() : city));
                EventStats.recordEventWithParams(getActivity(), "add_phoneregistered", m);
                EventStats.recordEvent(getActivity(), "add_registration_successful");
                EventHub.getInstance().dispatchEvent(20);
                loadingDialog.setMessage(getString(R.string.regist_success));
                loadingDialog.show();
                // Logs in at once with the phone and password captured by validateInput; the
                // success message stays shown until the login reply dismisses the dialog.
                login(phone, password);
                break;
            case 200501:
                BaseEntity r = new BaseEntity(result);
                if (!ErrorHandler.handleErrorCode(getActivity(), r.code, r.message)) {
                    if (imageCodeDialog != null && r.code == 400001) {
                        imageCodeDialog.onImageError(r.message);
                    }
                    return;
                }
                if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                    imageCodeDialog.dismiss();
                }

                // After a voice code is sent the hint appears and the view's click listener is
                // removed, so the voice option can't be tapped again on this screen.
                voiceVcodeView.showVoiceCodeHint();
                voiceVcodeView.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * Both code buttons check the trimmed phone, set sendType and start app_config. The text
     * button also needs to be clickable, which the countdown and an empty phone turn off, while
     * the voice view is guarded only by requesting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerphone_getvcode:
                if (!requesting && getVcodeButton.isClickable()) {
                    phone = phoneEdit.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        NavUtils.showResourceToast(getActivity(), R.string.label_appointment_tel_number_is_needed);
                        return;
                    }
                    if (!AppUtils.isPhoneNumber(phone)) {
                        NavUtils.showResourceToast(getActivity(), R.string.label_appointment_tel_number_is_invalid);
                        return;
                    }
                    requesting = true;
                    sendType = 1;
                    fetchAppConfig();
                }
                break;
            case R.id.phone_voice_vcodeview:
                if (!requesting) {
                    phone = phoneEdit.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        NavUtils.showResourceToast(getActivity(), R.string.label_appointment_tel_number_is_needed);
                        return;
                    }
                    if (!AppUtils.isPhoneNumber(phone)) {
                        NavUtils.showResourceToast(getActivity(), R.string.label_appointment_tel_number_is_invalid);
                        return;
                    }
                    requesting = true;
                    sendType = 2;
                    fetchAppConfig();
                }
                break;
            case R.id.registerphone_registerBtn:
                InputMethodHelper.getInstance(getActivity()).hideKeyboard(v);
                // validateInput runs before the registering check, so a tap during a pending
                // registration still re-reads and re-checks the fields.
                if (validateInput() && !registering) {
                    loadingDialog.setMessage(getString(R.string.sending));
                    loadingDialog.show();
                    registering = true;
                    registerAccount(phone, password, vcode);
                }
                break;
            case R.id.agreement:
                FragmentActivity act = getActivity();
                if (act != null) {
                    Bundle b = new Bundle();
                    b.putString("web_url", "http://www.nailapp.example/agreement.html");
                    b.putString("web_title", getString(R.string.shownail_app_agreement));
                    NavUtils.startActivityWithBundle(act, ShowNailWebViewActivity.class, b);
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Stops the countdown task from firing after the fragment is gone; timer stays null if no text
     * code was ever requested.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

}
