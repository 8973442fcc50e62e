/*
 * Shows the outcome of an order payment, picking the success or failure layout from the "err_code"
 * extra. On success it posts an order-detail request and fills the coupon title, count and code
 * from the reply. The share button requests a shared red packet and then shares a page built from
 * its id through Weixin. All replies come back to this activity as the ResultListener, and
 * onSuccess sends each one to its display method by request code. A loading dialog is shown after
 * each request and dismissed in both onError and onSuccess.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.GenerateOneSharedRedPacketEntity;
import com.renretec.manicure.entity.MyCouponOrderDetailEntitiy;
import com.renretec.manicure.entity.ShopCouponEntity.ShopCoupon;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.PhoneCallDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 下单支付结果
 */
public class OrderPayResultActivity2 extends BaseActivity implements View.OnClickListener,
        ResultListener {

    private static final String TAG = OrderPayResultActivity2.class
            .getSimpleName();
    /**
     * Read from the "err_code" extra with a default of 0, and 0 is the only value treated as
     * success.
     */
    private int errCode;

    /**
     * Sent as the "order_id" parameter of the detail request, and is null when the extra is
     * absent.
     */
    private String orderId;
    
    /**
     * Picks what the instructions button does; when null the button does nothing.
     */
    private ShopCoupon shopCoupon;

    private DefaultTitleView titleView34;

    private TextView titleText;

    private TextView countText;

    private LinearLayout couponContainer;

    /**
     * These result views are bound only in the success branch of initViews and stay null after a
     * failed payment.
     */
    private View redPacketLayout;

    private TextView redValueText;

    private TextView redValueHintText;

    private View shareButton;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_pay_result2);

        // The extras are read before initViews because it branches on errCode and the detail
        // request sends orderId.
        shopCoupon = (ShopCoupon) getIntent().getSerializableExtra("shop_coupon_entity");
        errCode = getIntent().getIntExtra("err_code", 0);
        orderId = getIntent().getStringExtra("bundle_my_coupon_order_id");
        initViews();
    }

    @Override
    protected void initViews() {
        titleView34 = (DefaultTitleView) findViewById(R.id.title_view_34);
        titleView34.setOnTitleClickListener(new PayResultCloseListener2(this));

        // Any nonzero code, for example -1 or 2, shows the failure layout with only the close
        // button wired.
        if (errCode == 0) {
            titleView34.setTitle(R.string.pay_order_result_success);
            findViewById(R.id.cnt_success).setVisibility(View.VISIBLE);
            titleText = (TextView) findViewById(R.id.coupon_title);
            countText = (TextView) findViewById(R.id.coupon_count_hint);
            couponContainer = (LinearLayout) findViewById(R.id.coupon_container);
            redPacketLayout = findViewById(R.id.red_packet_layout);
            redValueText = (TextView) findViewById(R.id.red_value);
            redValueHintText = (TextView) findViewById(R.id.red_value_hint);
            shareButton = findViewById(R.id.share_button);
            shareButton.setOnClickListener(this);

            findViewById(R.id.view_instructions).setOnClickListener(this);
            findViewById(R.id.view_coupon_detail).setOnClickListener(this);
            // The request goes out only after the coupon views are bound, because showOrderDetail
            // writes into them.
            requestOrderDetail();
        } else {
            titleView34.setTitle(R.string.pay_order_result_failed);
            findViewById(R.id.cnt_fail).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.close_button)).setOnClickListener(this);
        }
    }

    /**
     * Request code 170006 is how onSuccess tells this reply apart from the red packet replies.
     */
    private void requestOrderDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        BaseRequest.create(this).setUrl("https://secure.nailapp.example/api/get_one_order")
                .putParams(params).setMethod("post")
                .setRequestCode(170006)
                .setListener(this).execute();
        // The dialog is shown after execute is called; onError and onSuccess both dismiss it.
        showLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_instructions:
                if (shopCoupon != null) {
                    // Type 1 calls the store only when storeInfo is present, type 0 opens the
                    // dialer on the customer service number, and any other type does nothing.
                    if (shopCoupon.couponsType == 1) {
                        if (shopCoupon.storeInfo != null)
                            PhoneCallDialog
                                    .callStore(this, shopCoupon.storeInfo);
                    } else if (shopCoupon.couponsType == 0) {
                        Intent intent = new Intent();
                        // ACTION_DIAL only fills in the dialer and does not place the call.
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"
                                + getResources().getString(R.string.customer_service_phone)));
                        startActivity(intent);
                    }
                }
                break;

            case R.id.view_coupon_detail:
                Intent intent = new Intent(this, MyCounponListActivity.class);
                // With both SINGLE_TOP and CLEAR_TOP, an existing list activity in the task is
                // brought to the front and gets this intent with turn_index 1, and the activities
                // above it, this one included, are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("turn_index", 1);
                NavUtils.startActivityGuarded(this, intent);
                break;

            case R.id.close_button:
                // The caller gets RESULT_OK even though this path is the failed-payment screen.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.share_button:
                requestRedPacket();
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                + ", result:" + result);
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(int status, int requestCode, String url,
            String source, Object obj) {
        // The third argument is what the entity constructors below parse, and it is logged here
        // under the label "result".
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                + ", result:" + url);
        dismissLoadingDialog();

        switch (requestCode) {
            case 170006:
                MyCouponOrderDetailEntitiy detailEntitiy = new MyCouponOrderDetailEntitiy(
                        url);
                // Order details are shown only when handleErrorCode returns true for the parsed
                // code and message.
                if (ErrorHandler.handleErrorCode(this, detailEntitiy.code,
                        detailEntitiy.message)) {
                    showOrderDetail(detailEntitiy);
                }
                break;

            case 170013:
                GenerateOneSharedRedPacketEntity redPacketEntity = new GenerateOneSharedRedPacketEntity(
                        url);
                if (ErrorHandler.handleErrorCode(this, redPacketEntity.code,
                        redPacketEntity.message)) {
                    shareRedPacket(redPacketEntity);
                }
                break;
                
            // Parses the same entity type as 170013 but shows the packet value instead of sharing
            // it.
            case 170014:
                GenerateOneSharedRedPacketEntity redPacketEntity2 = new GenerateOneSharedRedPacketEntity(
                        url);
                if (ErrorHandler.handleErrorCode(this, redPacketEntity2.code,
                        redPacketEntity2.message)) {
                    showRedPacketValue(redPacketEntity2);
                }
                break;

            default:
                break;

        }
    }

    private void showRedPacketValue(
            GenerateOneSharedRedPacketEntity redPacketEntity2) {
        // Returns early when finished is set, so the views are not touched after the activity is
        // done.
        if (finished) {
            return;
        }
        if (redPacketEntity2 != null) {
            // A value of zero or less leaves the red packet layout hidden. A value of 5 fills both
            // texts with "5" through their format strings.
            if (redPacketEntity2.redValue > 0) {
                redPacketLayout.setVisibility(View.VISIBLE);
                redValueText.setText(String.format(
                        getResources().getString(R.string.red_packet_value),
                        String.valueOf(redPacketEntity2.redValue)));
                redValueHintText.setText(String.format(getResources()
                        .getString(R.string.red_packet_value_hint),
                        String.valueOf(redPacketEntity2.redValue)));
            }
        }
    }

    private void showOrderDetail(MyCouponOrderDetailEntitiy detailEntitiy) {
        if (detailEntitiy != null) {
            // Each call inflates and appends a new row, so a repeated reply adds a second row
            // instead of replacing the first.
            View couponView = View
                    .inflate(this, R.layout.item_order_coupon, null);
            TextView couponCodeText = (TextView) couponView
                    .findViewById(R.id.coupon_code);
            // INVISIBLE hides the barcode but keeps its space in the row layout.
            couponView.findViewById(R.id.order_pay_success_barcode)
                    .setVisibility(View.INVISIBLE);
            couponCodeText.setText(getString(R.string.coupon_code) + " "
                    + detailEntitiy.orderId);
            couponContainer.addView(couponView);

            titleText.setText(detailEntitiy.orderTitle);
            // The count is the size of couponItemList, so 3 items put "3" into the hint, and the
            // list must not be null.
            countText.setText(String.format(getString(R.string.coupon_count_hint),
                    String.valueOf(detailEntitiy.couponItemList.size())));
        }
    }

    private void requestRedPacket() {
        // Posts with no parameters under request code 170013, and the reply reaches shareRedPacket
        // through onSuccess.
        BaseRequest
                .create(this)
                .setUrl("http://mapp.nailapp.example/mapi/generate_one_shared_red_packet")
                .setMethod("post")
                .setRequestCode(170013)
                .setListener(this).execute();
        showLoadingDialog();
    }

    private void shareRedPacket(GenerateOneSharedRedPacketEntity redPacketEntity) {
        if (redPacketEntity != null) {
            // A null entity does nothing, while a null or empty redId shows the operation-failed
            // toast instead of sharing.
            if (!TextUtils.isEmpty(redPacketEntity.redId)) {
                // The shared page address carries the red packet id as its root_id query
                // parameter, followed by the title and content strings and three fixed arguments
                // passed as they stand.
                Weixin.shareWebpageWithTitleAndFinish(
                        this,
                        getString(R.string.red_packet_title),
                        getString(R.string.red_packet_content),
                        "http://m.nailapp.example/red/getred.html?root_id="
                                + redPacketEntity.redId,
                        null, "pengyouquan", false);
            } else {
                NavUtils.showResourceToast(this, R.string.operation_failed);
            }
        }
    }

}
