/*
 * Lets the user apply for a refund on an appointment passed in through the intent, by ticking one
 * or more of four reasons and confirming. onCreate reads the appointment and its detail and closes
 * the screen if either is missing. initViews then sets up the reason texts and boxes and shows the
 * paid price. onClick blocks submission until a reason is ticked, then opens a ConfirmDialog.
 * submitRefund joins the ticked reasons and POSTs them with request code 180008. A reply that
 * passes ErrorHandler shows a success toast, closes the screen and notifies EventHub with index
 * 21.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.MyAppointDetailEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class AppointRepundActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private static final String TAG = AppointRepundActivity.class.getSimpleName();

    /**
     * Holds one entry per reason box, at the same index as reasonTexts and reasonBoxes; 1 means
     * the reason is chosen and 0 means it is not.
     */
    Integer[] checkedStates = {
            0, 0, 0, 0
    };

    private DefaultTitleView titleView6;

    /**
     * Filled in initViews; submitRefund reads it by the same index as checkedStates, so the order
     * of the two arrays must match.
     */
    private String[] reasonTexts;

    private TextView priceText;

    private CheckBox[] reasonBoxes;

    private Button submitButton;

    private MyAppointEntity.MyAppointment appointment;

    private MyAppointDetailEntity appointmentDetail;

    final void submitRefund() {
        // Appends the text of each entry whose state is 1, each followed by "|". Example: states
        // {1, 0, 1, 0} with reason texts A to D give "A|C|".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < checkedStates.length; i++) {
            int checkedState = checkedStates[i];
            if (checkedState == 1) {
                String testText = reasonTexts[i];
                buffer.append(testText).append("|");
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        // appointment and appointmentDetail are non-null here, because onCreate closes the screen
        // before initViews when either extra is missing.
        params.put("order_id", appointment.orderId);
        // Example: goodsId 12 and detail id 5 give "subscribe_12_5".
        params.put("items_list", "subscribe_" + appointmentDetail.goodsId + "_" + appointmentDetail.id);
        // Drops the trailing "|", so "A|C|" becomes "A|C". This needs at least one reason
        // appended; onClick checks for that before it opens the confirm dialog.
        params.put("reason", buffer.toString().substring(0, buffer.toString().length() - 1));
        // coupons_price is sent only when order info exists, as the pay price turned into a
        // string.
        if (appointment.orderInfo != null) {
            params.put("coupons_price", "" + appointment.orderInfo.payPrice);
        }

        BaseRequest.create(this).setUrl("https://secure.app.example/api/add_to_refund").putParams(params).setMethod("post")
                .setRequestCode(180008).setListener(this).execute();
    }

    @Override
    public void onError(final int statesCode, int requestCode, String error) {
        Logger.info(TAG, "status:" + statesCode + ", requestCode:" + requestCode + ", result:" + error);

        // Any loading dialog is dismissed before the failure toast, and the screen stays open so
        // the user can try again.
        dismissLoadingDialog();
        NavUtils.showToast((Context) this, getString(R.string.text_operate_appoint_failed));

    }

    @Override
    public void onSuccess(final int statesCode, int requestCode, String result, String requestUrl, Object data) {
        Logger.info(TAG, "status:" + statesCode + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();

        // The reply is parsed from the raw result text because no response class is set on the
        // request.
        BaseEntity baseEntity = new BaseEntity(result);
        boolean isOK = ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message);
        // Only a reply that handleErrorCode accepts closes the screen; any other reply leaves the
        // user on the form.
        if (isOK) {
            NavUtils.showToast((Context) this, getString(R.string.text_popup_apply_refund_success));
            finish();
            EventHub.getInstance().notifyIndexChanged(21);
        }
    }

    @Override
    protected void initViews() {
        titleView6 = (DefaultTitleView) findViewById(R.id.titleBar_view);
        titleView6.setTitle(R.string.title_apply_refund);
        titleView6.setOnTitleClickListener(new AppointRefundCloseListener(this));
        
        // Order must follow reason boxes one to four, since index i of checkedStates selects
        // reasonTexts[i].
        reasonTexts = new String[] {
                getString(R.string.text_refund_reason_cant_attend),
                getString(R.string.text_refund_reason_some_details),
                getString(R.string.text_refund_reason_dull),
                getString(R.string.text_refund_reason_other),
        };
        
        priceText = (TextView) findViewById(R.id.priceText);
        reasonBoxes = new CheckBox[] {
                (CheckBox) findViewById(R.id.reasonOneBox),
                (CheckBox) findViewById(R.id.reasonTwoBox),
                (CheckBox) findViewById(R.id.reasonThreeBox),
                (CheckBox) findViewById(R.id.reasonFourBox),
        };
        submitButton = (Button) findViewById(R.id.submitButton);
        
        // Without order info, the price line keeps the text from the layout.
        if (appointment.orderInfo != null) {
            priceText.setText(getString(R.string.text_pay_price) + appointment.orderInfo.payPrice);
        }
        
        submitButton.setOnClickListener(this);
        // Each box gets its own listener class, one per index into checkedStates.
        reasonBoxes[0].setOnCheckedChangeListener(new AppointRefundOptionListener0(this));
        reasonBoxes[1].setOnCheckedChangeListener(new AppointRefundOptionListener1(this));
        reasonBoxes[2].setOnCheckedChangeListener(new AppointRefundOptionListener2(this));
        reasonBoxes[3].setOnCheckedChangeListener(new AppointRefundOptionListener3(this));
        
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                // All four states at 0 means no reason was chosen: the user gets a toast and no
                // confirm dialog opens.
                if (checkedStates[0] == 0
                        && checkedStates[1] == 0
                        && checkedStates[2] == 0
                        && checkedStates[3] == 0
                        ) {
                    NavUtils.showToast((Context) AppointRepundActivity.this, getString(R.string.popup_not_select_reason));
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setListener(new AppointRefundConfirmListener(this, dialog));
                    dialog.show();
                    dialog.setTitle(getString(R.string.popup_confirm_apply_refund));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_refund);

        appointment = (MyAppointEntity.MyAppointment) getIntent().getExtras().getSerializable("bundle_my_appointment");
        appointmentDetail = (MyAppointDetailEntity) getIntent().getExtras().getSerializable("bundle_my_appointment_entity");
        // Closing here, before initViews, matters because initViews and submitRefund both
        // dereference appointment and appointmentDetail.
        if (appointment == null || appointmentDetail == null) {
            finish();
            return;
        }
        
        initViews();
    }
}
