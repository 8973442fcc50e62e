/*
 * Runs the email sign-up form: the register button validates input, then POSTs the new account
 * (request code 100004), and a successful registration logs in right away with the same email and
 * password (request code 10001). A successful login saves the credentials and session, sets the
 * chat token, notifies listeners and opens the user-info confirmation screen. The registering flag
 * and a non-cancelable loading dialog keep one registration in flight at a time; the dialog is
 * dismissed and the flag cleared when either response arrives. Page start and end are reported to
 * analytics in onResume and onPause.
 */
package com.renretec.manicure.ui.fragment;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.ui.activity.UserInfoConfirmActivity;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

public class RegisterByEmailFragment extends Fragment implements View.OnClickListener, ResultListener {

    private static final String TAG = RegisterByEmailFragment.class.getSimpleName();
    private EditText emailInput;
    private EditText passwordInput;
    private Button registerButton;
    private View agreementView;
    private MessageDialog loadingDialog;
    /**
     * True from the register click until the register response or error arrives; it blocks repeat
     * registration requests.
     */
    private boolean registering;

    private void bindListeners() {
        registerButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        emailInput.addTextChangedListener(new EmailTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * Sends the credentials just registered; the answer is handled under case 10001.
     */
    private void login(String email, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", email);
        params.put("password", password);
        BaseRequest.create(getActivity()).setUrl("https://mapp.company.example/mapi/login")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(10001)
                .setListener(this)
                .execute();
    }

    /**
     * The click handler always passes an empty verification code.
     */
    private void register(String email, String password, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", email);
        params.put("password1", password);
        params.put("vcode", code);
        params.put("device_token", DeviceUtils.getDeviceUuid((ContextWrapper) getActivity()));
        params.put("apk_source", DeviceUtils.getUmengChannel(getActivity()));
        BaseRequest.create(getActivity()).setUrl("https://mapp.company.example/mapi/register")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(100004)
                .setListener(this)
                .execute();
    }

    /**
     * Read only by updateRegisterButton; both must be true for the enabled look.
     */
    boolean emailValid, passwordValid;

    /**
     * Only swaps the button background; clicks still reach onClick and are checked again by
     * validateInput.
     */
    final void updateRegisterButton() {
        if (emailValid && passwordValid) {
            registerButton.setBackgroundResource(R.drawable.btn_water_selector);
        } else {
            registerButton.setBackgroundResource(R.drawable.btn_water_disable);
        }
    }

    /**
     * Reports only the first failing rule as a toast. Password length must be 6 to 20 characters
     * inclusive, so 5 or 21 characters fail and 20 passes.
     */
    private boolean validateInput() {
        if (!AppUtils.isEmail(emailInput.getText().toString())) {
            NavUtils.showResourceToast(getActivity(), R.string.error_invalid_emailaddress);
        } else if (TextUtils.isEmpty(passwordInput.getText()) || (passwordInput.getText().length() < 6 || passwordInput.getText().length() > 20)) {
            NavUtils.showResourceToast(getActivity(), R.string.error_invalid_password);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Dismissed for both request codes, so the dialog never stays up after a response.
        loadingDialog.dismiss();
        switch (requestCode) {
            case 10001:
                NavUtils.showToast(getActivity(), getString(R.string.error_request_data));
                break;
            case 100004:
                // Clearing the flag allows the user to try registering again after a failed
                // request.
                registering = false;
                NavUtils.showToast(getActivity(), getString(R.string.text_tips_register_failed));
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String responseId, Object obj) {
        // the login response carries the session token, so the body is not logged
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode);
        loadingDialog.dismiss();
        switch (requestCode) {
            case 10001:
                LoginEntity entity = new LoginEntity(result);
                // Continues only when ErrorHandler.handleErrorCode returns true for the response
                // code and message.
                if (ErrorHandler.handleErrorCode(getActivity(), entity.code, entity.message)) {
                    LoginPrefs.getInstance(getActivity()).save(emailInput.getText().toString(), passwordInput.getText().toString());
                    AccountManager.getInstance(getActivity()).saveLogin(entity);
                    EventHub.getInstance().notifyIndexChanged(8);
                    // With no token in the login response, TokenManager fetches one instead.
                    if (TextUtils.isEmpty(entity.token)) {
                        TokenManager.getInstance().loadToken(getActivity());
                    } else {
                        TokenManager.getInstance().setToken(entity.token);
                    }
                    NavUtils.showResourceToast(getActivity(), R.string.text_tips_login_success);
                    EventDispatcher.getInstance().dispatch(1, entity, emailInput.getText().toString(), passwordInput.getText().toString());

                    Bundle bundle = new Bundle();
                    // Opens the confirmation screen with update_user_type 2 and request code 111,
                    // so the hosting activity receives the result.
                    bundle.putInt("update_user_type", 2);
                    NavUtils.startActivityForResultWithBundle(getActivity(), UserInfoConfirmActivity.class, 111, bundle);
                }
                break;
            case 100004:
                registering = false;
                BaseEntity baseEntity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(getActivity(), baseEntity.code, baseEntity.message)) {
                    EventStats.recordEvent(getActivity(), "add_registeredmail");
                    EventStats.recordEvent(getActivity(), "add_registration_successful");
                    EventHub.getInstance().notifyIndexChanged(20);
                    NavUtils.showToast(getActivity(), getString(R.string.text_register_success));
                    // Logs in with the same field values that were just registered; a failed login
                    // shows the generic request error toast.
                    login(emailInput.getText().toString(), passwordInput.getText().toString());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_email, container, false);
        emailInput = (EditText) view.findViewById(R.id.edittext_email);
        passwordInput = (EditText) view.findViewById(R.id.edittext_password);
        registerButton = (Button) view.findViewById(R.id.button_register);
        agreementView = view.findViewById(R.id.view_agreement);
        bindListeners();
        loadingDialog = new MessageDialog(getActivity());
        // Touching outside does not close the dialog while a request is pending.
        loadingDialog.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_agreement:
                FragmentActivity activity = getActivity();
                // Skips opening the agreement page when the fragment is no longer attached to an
                // activity.
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", "http://www.company.example/agreement.html");
                    bundle.putString("web_title", getString(R.string.text_nail_agreement));
                    NavUtils.startActivityWithBundle(activity, ShowNailWebViewActivity.class, bundle);
                }
                break;
            case R.id.button_register:
                //注册之前判断所有的输入数据是否合法无误
                InputMethodHelper.getInstance(getActivity()).hideKeyboard(v);
                if (!registering) {
                    if (validateInput()) {
                        loadingDialog.setMessage(getString(R.string.text_registering));
                        loadingDialog.show();
                        registering = true;
                        register(emailInput.getText().toString(), passwordInput.getText().toString(), "");
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page visit that onResume started, under the same class name.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}
