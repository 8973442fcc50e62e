/*
 * Lets the user set a password: both inputs share one text watcher, the submit button starts
 * disabled, and its click listener calls submitPassword. That method checks the length and that
 * the two entries match, then posts the password under request code 170023. onSuccess finishes
 * with RESULT_OK only when the reply's code is 1; otherwise, and on any network error, a failure
 * toast is shown and the screen stays open.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class YESettingPassword extends BaseActivity implements ResultListener {
    Button submitButton;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    /**
     * A single watcher instance is attached to both fields below.
     */
    private TextWatcher passwordWatcher = new YeSettingPasswordWatcher(this);
    @Override
    public String getPageName() {
        return YESettingPassword.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ye_setting_passwoord);
        setTitleText(R.string.accountsafety);
        initViews();
    }


    @Override
    protected void initViews() {

        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_new_password);
        submitButton = (Button) findViewById(R.id.submit_button);

        // Starts disabled until the text watcher changes it.
        submitButton.setEnabled(false);

        submitButton.setOnClickListener(new YeSettingPasswordClickListener(this));

        newPasswordInput.addTextChangedListener(passwordWatcher);
        confirmPasswordInput.addTextChangedListener(passwordWatcher);
    }




    /**
     * Checks length only: each entry needs at least 6 characters of any kind, so "12345" fails and
     * "abcdef" passes. A mismatch shows a toast and returns before any dialog or request. Only the
     * first entry is sent.
     */
    final void  submitPassword (){
        String password1 = newPasswordInput.getText().toString();
        String password2 = confirmPasswordInput.getText().toString();

        if (password1.length()>=6&&password2.length()>=6){
            if (!password1.equals(password2)){
                NavUtils.showToast((Context) this, "两次密码输入不一致");
                Logger.log("两次密码输入不一致");
                return;
            }

            showLoadingDialog();

            Map<String, String> params = new HashMap<>();


            AccountManager.getInstance(this).getMobilePhone();
            params.put("password", password1);

            BaseRequest.create(this)
                    .setMethod("post")
                    .setUrl("https://mapp.nailshop.example/api/finance/password/set")
                    .putParams(params)
                    .setRequestCode(170023)
                    .setResponseClass(OrderPlaceEntity.class)
                    .setListener(this).execute();


        }else {
            NavUtils.showToast((Context) this, "请输入6位数字密码");
            Logger.log("请输入6位数字密码");
        }

    }



    /**
     * Every failure dismisses the dialog and shows the same failure toast.
     */
    @Override
    public void onError(int reason, int statusCode, String errorMessage) {
        Logger.log(statusCode+errorMessage);
        dismissLoadingDialog();
        NavUtils.showToast((Context) this, "设置密码失败，请重新尝试");
    }

    @Override
    public void onSuccess(int statusCode, int requestCode, String responseString, String requestUrl, Object entity) {

        Logger.log(requestCode+responseString);
        dismissLoadingDialog();
        // Code 1 in the reply means success; any other code keeps the screen open for another try,
        // and other request codes are ignored after the dialog is dismissed.
        switch (requestCode) {
            case 170023:
                BaseEntity baseEntity = new BaseEntity(responseString);
                if (baseEntity.code==1){
                    NavUtils.showToast((Context) this, "设置密码成功");
                        setResult(RESULT_OK);
                        finish();
                }else {
                    NavUtils.showToast((Context) this, "设置密码失败，请重新尝试");
                }

                break;
        }

    }
}
