/*
 * Exchanges a typed recharge-card code: the trimmed code is posted to the convert endpoint and the
 * reply is read as GetRechargeCardEntity. On success the screen finishes with RESULT_OK, first
 * opening YeRechargeSuccessActivity with the card's value unless it was opened from an order
 * payment. ConvertTextWatcher is attached to the code field and ConvertFinishListener to the
 * title.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.GetRechargeCardEntity;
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

/**
 * Exchanges a recharge card's code for its value on the balance.
 */
public class YeRechargeCardConvertActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private static final String TAG = YeRechargeCardConvertActivity.class.getSimpleName();

    /**
     * Package-private, not private, so other classes of this package can reach these views.
     */
    EditText codeEditText;
    View submitView;
    private boolean isFromOrderPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_meney_convert);
        isFromOrderPay = getIntent().getBooleanExtra("is_from_order_pay", false);
        initViews();
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.recharge_card_convert);
        titleView.setOnTitleClickListener(new ConvertFinishListener(this));
        codeEditText = (EditText) findViewById(R.id.edit_meney_cardnum);
        submitView = findViewById(R.id.btn_confirm_pay);
        submitView.setOnClickListener(this);
        codeEditText.addTextChangedListener(new ConvertTextWatcher(this));
        // This has to follow setOnClickListener, which makes a view clickable; in the other order
        // the button would start clickable.
        submitView.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are dropped: "  AB12 " is sent as "AB12", and an input of only spaces
        // gets the prompt toast and no request.
        String code = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            NavUtils.showResourceToast(this, R.string.input_recharge_card_number);
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("gcard_code", code);
        // Only one request is made here, so onSuccess does not check the code 200514.
        BaseRequest.create(this)
                .setUrl("https://app.example/api/finance/gcard/convert")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(200514)
                .setListener(this).execute();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // The dialog is dismissed whichever error it is; the toast tells no network from a failed
        // request.
        dismissLoadingDialog();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_not_available);
        } else {
            NavUtils.showResourceToast(this, R.string.network_error);
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object extra) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();
        GetRechargeCardEntity entity = new GetRechargeCardEntity(result);
        // Only when handleErrorCode returns true does the exchange count as done.
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (!isFromOrderPay) {
                Intent intent = new Intent(this, YeRechargeSuccessActivity.class);
                // The card's value from the reply is shown by the success screen.
                intent.putExtra("count", entity.cardValue);
                startActivity(intent);
            }
            // RESULT_OK lets the caller close or reload the balance.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String getPageName() {
        return YeRechargeCardConvertActivity.class.getName();
    }
}
