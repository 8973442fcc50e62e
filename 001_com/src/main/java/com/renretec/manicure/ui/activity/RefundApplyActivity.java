/*
 * Lets the user request a refund for the coupons of an order passed in through the launching
 * intent. onCreate rejects an order with no items or a non-positive item count and keeps only
 * items whose status is 1. It derives a per-item price by dividing the paid price by the item
 * count, then calls initViews to show the count and the total. The four reason rows toggle boolean
 * flags that submitRefund reads when it posts the order id, the chosen items, the joined reasons
 * and the amount. The reply comes back through onSuccess or onError, and an accepted result closes
 * the page with RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.MyCouponOrderDetailEntitiy;
import com.renretec.manicure.entity.MyCouponOrderDetailEntitiy.CouponItem;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款页面
 * 
 */
public class RefundApplyActivity extends BaseActivity implements OnClickListener, ResultListener {

    private static final String TAG = RefundApplyActivity.class.getSimpleName();
    /**
     * Order read from the my_coupon_detail_entity extra; it is non-null and has at least one item
     * once onCreate has returned normally.
     */
    private MyCouponOrderDetailEntitiy orderDetail;

    private DefaultTitleView titleView;
    private View reasonOption1;
    private View reasonOption2;
    private View reasonOption3;
    private View reasonOption4;

    private ImageView checkIcon1;
    private ImageView checkIcon2;
    private ImageView checkIcon3;
    private ImageView checkIcon4;
    TextView priceView;
    EditText quantityInput;
    private Button submitButton;

    /**
     * Number of coupons refunded; set from selectedCoupons in initViews and used both for the
     * shown total and for the items and amount sent in submitRefund.
     */
    int selectedCount;
    /**
     * Derived in onCreate as payPrice / totalItemsNum, e.g. 100 paid over 4 items gives 25.
     */
    double unitPrice;// 单价
    /**
     * Items whose itemStatus is 1, collected in onCreate; submitRefund reads its first
     * selectedCount entries.
     */
    ArrayList<CouponItem> selectedCoupons = new ArrayList<CouponItem>();
    /**
     * Each flag mirrors one reason row and is flipped in onClick; submitRefund appends the
     * matching reason string only when its flag is set.
     */
    boolean reason1Checked;
    boolean reason2Checked;
    boolean reason3Checked;
    boolean reason4Checked;

    private String reasonText = "";

    /**
     * Parses the server reply, and only when ErrorHandler.handleErrorCode accepts the code does it
     * show the success toast, report RESULT_OK to the caller and close the page.
     */
    private void handleSubmitResult(String result) {
        BaseEntity entity = new BaseEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            NavUtils.showResourceToast(this, R.string.common2_reuqest_successfully);
            setResult(RESULT_OK);
            finish();
        }
    }

    public void submitRefund() {
        Map<String, String> formEntities = new HashMap<String, String>();
        // order_id=1M2BE8SF&items_list=coupons_1_0,coupons_4_3&reason=理由1|理由2|理由3&coupons_price=100.00
        formEntities.put("order_id", orderDetail.orderId);
        StringBuilder sb = new StringBuilder();
        CouponItem item;
        // Appends coupons_<itemRootId>_<itemId> plus a comma per item, e.g. items (1,0) and (4,3)
        // give coupons_1_0,coupons_4_3 once the trailing comma is cut below.
        for (int i = 0; i < selectedCount; i++) {
            item = selectedCoupons.get(i);
            sb.append("coupons_").append(item.itemRootId).append("_").append(item.itemId).append(",");
        }

        // The length guard keeps deleteCharAt from running on an empty builder when selectedCount
        // is zero.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        formEntities.put("items_list", sb.toString());
        // Reset on each call so a second submit does not append to the reasons of the first.
        reasonText = "";
        if (reason1Checked) {
            reasonText += getResources().getString(R.string.refund_reason_1) + "|";
        }

        if (reason2Checked) {
            reasonText += getResources().getString(R.string.refund_reason_2) + "|";
        }

        if (reason3Checked) {
            reasonText += getResources().getString(R.string.refund_reason_3) + "|";
        }

        if (reason4Checked) {
            reasonText += getResources().getString(R.string.refund_reason_4) + "|";
        }

        // 去掉末尾的分隔符
        if (reasonText.length() > 0) {
            reasonText = reasonText.substring(0, reasonText.length() - 1);
        }

        // With no reason ticked the reason parameter is left out rather than sent empty.
        if (!TextUtils.isEmpty(reasonText)) {
            formEntities.put("reason", reasonText);
        }

        // Amount is unitPrice times the count, e.g. 25.0 * 2 is sent as the string 50.0 produced
        // by String.valueOf(double).
        formEntities.put("coupons_price", String.valueOf(unitPrice * selectedCount)); // 退款金额

        // Posts the form with request code 170012 and this activity as listener, so the reply
        // arrives in onSuccess or onError below.
        BaseRequest.create(this).setUrl("https://secure.nailapp.example/api/add_to_refund").putParams(formEntities).setMethod("post")
                .setRequestCode(170012).setListener(this).execute();// 申请退款
        showLoadingDialog();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        // Only logs and removes the loading dialog; the page stays open so the user can submit
        // again.
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String msgId, Object args) {
        // requestCode is not checked, so every success reply is handled as the refund reply.
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();
        handleSubmitResult(result);
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.apply_refund));
        titleView.setOnTitleClickListener(new RefundApplyDialogListener(this));

        reasonOption1 = findViewById(R.id.i_am_sick_option);
        reasonOption2 = findViewById(R.id.garbage_choice_option);
        reasonOption3 = findViewById(R.id.unsatisfied_option);
        reasonOption4 = findViewById(R.id.i_will_not_come_option);

        reasonOption1.setOnClickListener(this);
        reasonOption2.setOnClickListener(this);
        reasonOption3.setOnClickListener(this);
        reasonOption4.setOnClickListener(this);

        checkIcon1 = (ImageView) findViewById(R.id.i_am_sick_check_icon);
        checkIcon2 = (ImageView) findViewById(R.id.garbage_choice_option_check_icon);
        checkIcon3 = (ImageView) findViewById(R.id.unsatisfied_option_check_icon);
        checkIcon4 = (ImageView) findViewById(R.id.i_will_not_come_option_check_icon);

        priceView = (TextView) findViewById(R.id.my_coupon_detail_return_cash);
        // The count starts at the number of eligible items, e.g. three items at 25.0 shows 75.0 in
        // the price view.
        selectedCount = selectedCoupons.size();
        priceView.setText((float) (selectedCount * unitPrice) + "");

        quantityInput = (EditText) findViewById(R.id.input);
        quantityInput.setText(selectedCoupons.size() + "");

        // Moves the cursor to the end of the prefilled count so typing continues after it.
        Editable editable = quantityInput.getText();
        if (editable instanceof Spannable) {
            Selection.setSelection((Spannable) editable, editable.length());
        }

        // The watcher is attached only after setText above, so the prefilled count does not pass
        // through it.
        quantityInput.addTextChangedListener(new RefundAmountWatcher(this));
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new RefundSubmitClickListener(this));
    }

    @Override
    public String getPageName() {
        return RefundApplyActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Each case picks the icon from the current flag before flipping it, so an unchecked row
        // shows choice_selected and becomes checked.
        switch (v.getId()) {
            case R.id.i_am_sick_option:
                if (reason1Checked) {
                    checkIcon1.setImageResource(R.drawable.choice_unselected);
                } else {
                    checkIcon1.setImageResource(R.drawable.choice_selected);
                }

                reason1Checked = !reason1Checked;

                break;
            case R.id.garbage_choice_option:
                if (reason2Checked) {
                    checkIcon2.setImageResource(R.drawable.choice_unselected);
                } else {
                    checkIcon2.setImageResource(R.drawable.choice_selected);
                }

                reason2Checked = !reason2Checked;
                break;
            case R.id.unsatisfied_option:
                if (reason3Checked) {
                    checkIcon3.setImageResource(R.drawable.choice_unselected);
                } else {
                    checkIcon3.setImageResource(R.drawable.choice_selected);
                }
                reason3Checked = !reason3Checked;

                break;
            case R.id.i_will_not_come_option:
                if (reason4Checked) {
                    checkIcon4.setImageResource(R.drawable.choice_unselected);
                } else {
                    checkIcon4.setImageResource(R.drawable.choice_selected);
                }
                reason4Checked = !reason4Checked;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);

        // 美甲券列表选中项
        orderDetail = (MyCouponOrderDetailEntitiy) getIntent().getSerializableExtra("my_coupon_detail_entity");
        // Leaves before any division or view setup when the order is missing or empty; the
        // totalItemsNum check also keeps the unit price division below from dividing by zero.
        if (orderDetail == null || orderDetail.couponItemList == null || orderDetail.couponItemList.size() == 0 || orderDetail.totalItemsNum <= 0) {
            finish();
            return;
        }

        for (CouponItem ci : orderDetail.couponItemList) {
            // Only items with itemStatus 1 are offered for refund.
            if (ci.itemStatus == 1) {
                selectedCoupons.add(ci);
            }
        }

        // Closes the page when no item has that status, since there would be nothing to refund.
        if (selectedCoupons.size() == 0) {
            finish();
            return;
        }
        unitPrice = orderDetail.payPrice / orderDetail.totalItemsNum;

        // initViews runs last because it reads selectedCoupons and unitPrice computed above.
        initViews();

    }

}
