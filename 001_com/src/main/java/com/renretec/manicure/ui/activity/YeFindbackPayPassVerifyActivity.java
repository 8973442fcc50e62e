/*
 * Runs the security-question step of recovering a payment password: on create it requests the
 * user's question and shows it, and the user then submits an answer for the server to check. Both
 * requests report back through this activity's onError and onSuccess, which tell them apart by
 * request code: 110003 fetches the question and 110004 checks the answer. The submit button starts
 * unclickable and greyed. It becomes usable once the question arrives while the answer field
 * already has text, and it is made unclickable again while a check is pending. A correct answer
 * carries the typed text on to YeSetPayPassActivity.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.GetPayPasswordQuestionEntity;
import com.renretec.manicure.entity.VerifyPayPasswordQuestionEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class YeFindbackPayPassVerifyActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private static final String TAG = YeFindbackPayPassVerifyActivity.class
            .getSimpleName();
    private TextView questionView;
    private EditText answerInput;
    private TextView errorView;
    private DefaultTitleView titleView;
    View submitButton;
    boolean questionLoaded;

    int maxRetry = 10;
    /**
     * Text of the last submitted answer, kept so that a successful check can pass it on under the
     * "issue_password" extra.
     */
    private String answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yverifypay);
        initViews();

        // Runs after initViews so that the views the response fills are already bound.
        loadQuestion();
    }
    
    private void loadQuestion() {
        showLoadingDialog();
        BaseRequest.create(this)
                   .setUrl("https://app.example/api/finance/user/issue")
                   .setMethod("post")
                   .setRequestCode(110003)
                   .setListener(this)
                   .execute();
    }
    
    /**
     * Sends the answer as the "issue_password" parameter; the reply arrives in onSuccess or
     * onError under request code 110004.
     */
    private void verifyAnswer(String answer) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("issue_password", answer);
        BaseRequest.create(this)
                   .setUrl("https://app.example/api/finance/password/issue")
                   .putParams(params)
                   .setMethod("post")
                   .setRequestCode(110004)
                   .setListener(this)
                   .execute();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                + ", result:" + result);
        dismissLoadingDialog();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_not_available);
        } else {
            NavUtils.showResourceToast(this, R.string.network_error);
        }

        // A failed question fetch closes the screen, since there is nothing to answer. A failed
        // check only makes submit clickable again so the user can retry.
        switch (requestCode) {
        case 110003:
            finish();
            break;
        case 110004:
            submitButton.setClickable(true);
            break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result,
            String url, Object extra) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                + ", result:" + result);
        dismissLoadingDialog();
        switch (requestCode) {
        case 110003:
            GetPayPasswordQuestionEntity getQuestionEntity = new GetPayPasswordQuestionEntity(result);
            if (ErrorHandler.handleErrorCode(this, getQuestionEntity.code, getQuestionEntity.message)) {
                if (questionView != null && !TextUtils.isEmpty(getQuestionEntity.question)) {
                    // A question mark is appended to the server text, so "Pet name" shows as "Pet
                    // name?".
                    questionView.setText(getQuestionEntity.question + "?");
                    questionLoaded = true;
                    // Text typed before the question arrived would otherwise leave the button
                    // disabled, so the button is enabled here when the field is non-empty.
                    if (answerInput != null && answerInput.getEditableText().toString().length() > 0) {
                        if (submitButton != null) {
                            submitButton.setClickable(true);
                            submitButton.setBackgroundResource(R.drawable.btn_submit_enabled);
                        }
                    }
                }
            } else {
                finish();
            }
            break;
        case 110004:
            VerifyPayPasswordQuestionEntity verifyEntity = new VerifyPayPasswordQuestionEntity(result);
            if (ErrorHandler.handleErrorCode(this, verifyEntity.code, verifyEntity.message)) {
                // errCode 1 means the answer matched: the stored answer goes to the next screen
                // and this one finishes, so going back skips it.
                if (verifyEntity.errCode == 1) {
                    Intent intent = new Intent(YeFindbackPayPassVerifyActivity.this, YeSetPayPassActivity.class);
                    intent.putExtra("issue_password", answer);
                    startActivity(intent);
                    finish();
                } else if (verifyEntity.errCode == 91005 || verifyEntity.errCode == 91006) {
                    errorView.setVisibility(View.VISIBLE);
                    // The remaining chance count is formatted into the summary string, and submit
                    // is made clickable so another attempt can be made.
                    errorView.setText(String.format(getResources().getString(R.string.act_pay_verify_summary), verifyEntity.chance));
                    submitButton.setClickable(true);
                    if (verifyEntity.errCode == 91005) {
                        NavUtils.showToast(this, "答案错误");
                    } else if (verifyEntity.errCode == 91006) {
                        NavUtils.showToast(this, "尝试次数过多，请稍后再试。");
                    }
                }
            } else {
                submitButton.setClickable(true);
            }
            break;
        }
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new YeFindbackPayPassVerifyCallback(
                this));
        titleView.setTitle("验证密保");
        questionView = (TextView) findViewById(R.id.question);
        answerInput = (EditText) findViewById(R.id.answer);
        answerInput
                .addTextChangedListener(new AnswerTextWatcher(this));
        errorView = (TextView) findViewById(R.id.error);
        errorView.setVisibility(View.INVISIBLE);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.btn_submit_disabled);
    }

    @Override
    public String getPageName() {
        return YeFindbackPayPassVerifyActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit:
            answer = answerInput.getEditableText().toString();
            // An empty answer only shows a toast; no request is sent and the button stays as it
            // was.
            if (!TextUtils.isEmpty(answer)) {
                // Made unclickable before the request so that repeated taps cannot send duplicate
                // checks; the response handlers restore it.
                submitButton.setClickable(false);
                verifyAnswer(answer);
            } else {
                NavUtils.showToast(this, "请输入答案");
            }
            break;
        }
    }
    
}
