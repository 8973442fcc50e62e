/*
 * Shows the user's balance and routes to the balance log, payment management, recharge and an
 * exchange confirmation dialog. The balance is fetched with request code 200502 on every onResume,
 * so it refreshes whenever the screen comes back into view, and onSuccess writes it into
 * balanceView. onClick sends payment management through a chain of account checks: a login screen
 * when logged out, a phone-binding screen when no mobile number is stored, and otherwise
 * management or first-time password setup, depending on whether a pay password exists. Recharge
 * uses the same phone check.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BalanceEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

public class YeMyActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private static final String TAG = YeMyActivity.class.getName();
    private DefaultTitleView titleView;
    private TextView balanceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yemy);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the figure after returning from any
        // screen this one opened.
        loadBalance();
    }
    
    private void showConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The click listener and the show listener both receive the dialog itself. Because the
        // dialog is not cancelable, back presses and outside taps do not dismiss it.
        dialog.setListener(new YeMyDialogCallback(this, dialog));
        dialog.setCancelable(false);
        dialog.setOnShowListener(new YeMyShowListener(this, dialog));
        dialog.show();
        dialog.setTitle(getString(R.string.whatyouwant));
    }
    
    private void loadBalance() {
        // The balance request sends an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>();
        BaseRequest.create(this)
                   .setUrl("https://app.example/api/finance/user/balance")
                   .putParams(params)
                   .setMethod("post")
                   .setRequestCode(200502)
                   .setListener(this).execute();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        // Only a toast is shown; the balance already on screen stays as it is.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_not_available);
        } else {
            NavUtils.showResourceToast(this, R.string.network_error);
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result,
            String url, Object extra) {
        switch (requestCode) {
        case 200502:
            BalanceEntity balanceEntity = new BalanceEntity(result);
            if (ErrorHandler.handleErrorCode(this, balanceEntity.code, balanceEntity.message)) {
                // Besides handleErrorCode returning true, the code must be exactly 1 before the
                // balance is shown.
                if (balanceEntity.code == 1) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // The balance is scaled by 0.01 and formatted with two decimals, so 12345 is
                    // shown as "123.45" and 5 as "0.05".
                    balanceView.setText(decimalFormat.format(balanceEntity.balance * 0.01f));
                }
            }
            break;
        }
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle("我的余额");
        titleView.setOnTitleClickListener(new YeMyFinishListener(this));
        balanceView = (TextView) findViewById(R.id.balance_cny);
        View layoutView = findViewById(R.id.libao_and_exchange);
        // The libao_and_exchange section is made visible only for user type 2; for other types its
        // layout visibility stands.
        if (AccountManager.getInstance(this).getUserType() == 2) {
            layoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return YeMyActivity.class.getName();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.balance_info:
            NavUtils.startActivityGuarded(this, YeInfoActivity.class);
            break;
        case R.id.pay_manage:
            if (!AccountManager.getInstance(this).isLoggedIn()) {
                NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
            } else if (TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "bind");
                // ActiveActivity is started for a result with request code 226 and a "type" extra
                // of "bind".
                NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, bundle);
            } else {
                // Users who have a pay password go to management; the others go to setting one
                // first.
                if (AccountManager.getInstance(getApplicationContext()).isSetPayPassword()) {
                    NavUtils.startActivityGuarded(this, YeManageActivity.class);
                } else {
                    NavUtils.startActivityGuarded(this, YeSetPayPassActivity.class);
                }
            }
            break;
        case R.id.recharge_layout:
            // Recharge checks only for a stored phone number, not login state.
            if (TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "bind");
                NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, bundle);
            } else {
                NavUtils.startActivityGuarded(YeMyActivity.this, YeRechargeListActivity.class);
            }
            break;
        case R.id.exchange_layout:
            showConfirmDialog();
            break;
        }
    }
}
