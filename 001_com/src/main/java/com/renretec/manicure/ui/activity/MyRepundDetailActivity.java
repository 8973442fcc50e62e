/*
 * Shows a refunded or denied appointment. onCreate reads a MyAppointment from the extras and
 * finishes if it or its orderInfo is missing. Otherwise initViews binds the views and fills them
 * from orderInfo, and two requests follow: order detail (180003) and store info (20020). onSuccess
 * routes each reply by its code, to handleOrderDetail for prices, service number and store name,
 * or to handleStoreInfo for the store logo. appointDetail and storeInfo stay null until their
 * replies arrive, and the click handlers check them before use.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyAppointDetailEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.PhoneCallDialog;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.TypefaceTextView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MyRepundDetailActivity extends BaseActivity implements
        View.OnClickListener, ResultListener {
    private static final String   logTag = MyRepundDetailActivity.class
            .getSimpleName();
    private DefaultTitleView      titleView29;

    // 服务号， 订单状态
    private TextView              consumeSecretText, statusText;

    // 订单信息
    private ImageView             orderImage;
    private TextView              titleText;
    private TextView              priceText;
    private TextView              originalPriceText;
    private TextView              totalPayText;

    // 店铺
    private TypefaceTextView      storeNameText;
    private CircleImageView2      storeLogoView;

    /**
     * Must be non-null and carry orderInfo; onCreate finishes the activity before any use
     * otherwise.
     */
    private MyAppointEntity.MyAppointment appointment;
    private StoreInfo             storeInfo;
    private MyAppointDetailEntity appointDetail;

    private void bindOrderInfo() {
        // Status 6 shows the deny text and 5 the refund text. Any other status leaves the layout's
        // text.
        if (appointment.orderInfo.status == 6) {
            statusText.setText(getString(R.string.manicure_my_appoint_detail_status_deny));
        } else if (appointment.orderInfo.status == 5) {
            statusText.setText(getString(R.string.manicure_my_appoint_detail_status_refunds));
        }

        // 订单图片
        orderImage.setImageDrawable(getResources().getDrawable(
                R.drawable.default_image_header));
        if (!TextUtils.isEmpty(appointment.orderInfo.orderImage)) {
            loadImageWithSize(orderImage, appointment.orderInfo.orderImage,
                    300, 300, R.drawable.default_image_header, 0);
        }

        // 订单名称
        if (!TextUtils.isEmpty(appointment.orderInfo.orderTitle)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(appointment.orderInfo.orderTitle);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift.
            titleText.setVisibility(View.INVISIBLE);
        }

        totalPayText.setText(getString(R.string.manicure_appoint_price_text)
                + appointment.orderInfo.totalPay);
    }

    private void loadImageWithSize(ImageView imageView, String iconUrl,
            int width, int height, int defaultId, int defaultWidth) {
        // Control characters are stripped and whitespace trimmed before the checks below. A value
        // of "0" is treated as no image.
        iconUrl = StringUtils.removeControlChars(iconUrl).trim();
        if (iconUrl != null && !TextUtils.isEmpty(iconUrl.trim())
                && !iconUrl.equals("0")) {
            // both sizes must be positive, otherwise a 300x300 thumbnail is used
            String url = null;
            if (width > 0 && height > 0) {
                url = imageLoader.buildUrl(iconUrl, width, height);
            } else {
                url = imageLoader.buildUrl(iconUrl, 300, 300);
            }
            // A defaultId of 0 falls back to the generic default_pic placeholder.
            if (defaultId == 0) {
                imageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.default_pic));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(
                        defaultId));
            }

            imageView.setTag(url);
            // The same size rule as buildUrl applies here, so a request with a zero or negative
            // size loads and displays at 300x300.
            imageLoader
                    .display(
                            imageView,
                            url,
                            width > 0 && height > 0 ? width : 300,
                            width > 0 && height > 0 ? height : 300,
                            new RepundTransitionImageCallback(
                                    MyRepundDetailActivity.this, imageView), 0);
        }
    }

    /**
     * storeInfo is null until a store reply succeeds, so tapping the store row earlier does
     * nothing.
     */
    private void openStoreDetail(StoreInfo storeInfo) {
        if (storeInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("store_info", storeInfo);
            NavUtils.startActivityWithBundle(this, ShopMainActivity.class,
                    bundle);
        }
    }

    /**
     * Posts the appointment's storeId; handleStoreInfo receives the reply under code 20020.
     */
    private void requestStoreInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", appointment.storeId);
        BaseRequest.create(this)
                .setUrl("http://mapp.nailshop.example/mapi/get_one_store")
                .putParams(params).setMethod("post")
                .setRequestCode(20020).setListener(this)
                .execute();
    }

    private void requestOrderInfo(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("subscribe_id", id);
        BaseRequest.create(MyRepundDetailActivity.this)
                .setUrl("http://mapp.nailshop.example/mapi/get_subscribe_order_info")
                .putParams(params)
                .setMethod("post").setRequestCode(180003)
                .setListener(MyRepundDetailActivity.this).execute();
    }

    /**
     * storeInfo is assigned only when handleErrorCode accepts the reply, and the logo is loaded
     * only when it is non-empty.
     */
    private void handleStoreInfo(String url) {
        StoreInfo info = new StoreInfo(url);
        boolean result = ErrorHandler.handleErrorCode(
                MyRepundDetailActivity.this, info.code, info.message);
        if (result) {
            this.storeInfo = info;
            if (!TextUtils.isEmpty(this.storeInfo.storeLogo)) {
                loadImage(storeLogoView, this.storeInfo.storeLogo,
                        R.drawable.default_image_header);
            }
        }
    }

    private void handleOrderDetail(String url) {
        // Assigned before the error check, so appointDetail is non-null even after an error reply,
        // and the call button then reads its phone fields.
        appointDetail = new MyAppointDetailEntity(url);
        boolean result = ErrorHandler.handleErrorCode(
                MyRepundDetailActivity.this, appointDetail.code,
                appointDetail.message);
        if (result) {
            // Each field is written only when non-empty, so the layout's default text stays for
            // missing values.
            if (!TextUtils.isEmpty(appointDetail.goodsPrice)) {
                priceText
                        .setText(getString(R.string.manicure_appoint_price_text)
                                + appointDetail.goodsPrice);
            }

            if (!TextUtils.isEmpty(appointDetail.goodsOriginalPrice)) {
                originalPriceText
                        .setText(getString(R.string.manicure_appoint_price_text)
                                + appointDetail.goodsOriginalPrice);
            }

            if (!TextUtils.isEmpty(appointDetail.consumeSecret)) {
                consumeSecretText.setText(appointDetail.consumeSecret);
            }

            if (!TextUtils.isEmpty(appointDetail.storeName)) {
                storeNameText.setText(appointDetail.storeName);
            }
        }
    }

    @Override
    public void onError(int errorCode, int requestCode, String url) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(int errorCode, int requestCode, String url,
            String args, Object data) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        dismissLoadingDialog();
        // Replies with any other request code are ignored.
        if (requestCode == 180003) {
            handleOrderDetail(url);
        } else if (requestCode == 20020) {
            handleStoreInfo(url);
        }
    }

    /**
     * Always asks for a 300x300 image. The placeholder is set first, so a null URL leaves just the
     * placeholder.
     */
    @Override
    public void loadImage(ImageView imageView, String iconUrl, int defaultId) {
        imageView.setImageDrawable(getResources().getDrawable(defaultId));
        if (iconUrl != null) {
            final String url = imageLoader.buildUrl(iconUrl,
                    300, 300);
            imageView.setTag(url);
            imageLoader
                    .display(
                            imageView,
                            url,
                            new RepundImageLoadCallback(
                                    MyRepundDetailActivity.this, imageView),
                            0, true);
        }
    }

    @Override
    protected void initViews() {
        titleView29 = (DefaultTitleView) findViewById(R.id.title_view_29);
        titleView29.setTitle(R.string.repund_detail_title);
        titleView29
                .setOnTitleClickListener(new RepundDetailCallback(this));

        // 服务号
        consumeSecretText = (TextView) findViewById(R.id.service_number);

        // 订单状态
        statusText = (TextView) findViewById(R.id.appoint_status);

        // 订单信息
        orderImage = (ImageView) findViewById(R.id.order_image);
        titleText = (TextView) findViewById(R.id.title);
        priceText = (TextView) findViewById(R.id.price);
        originalPriceText = (TextView) findViewById(R.id.original_price);
        totalPayText = (TextView) findViewById(R.id.total_pay);

        // 店铺
        storeLogoView = (CircleImageView2) findViewById(R.id.store_logo);
        storeNameText = (TypefaceTextView) findViewById(R.id.end_store_name);

        findViewById(R.id.call_phone_layout).setOnClickListener(this);
        findViewById(R.id.goto_store_layout).setOnClickListener(this);
        findViewById(R.id.order_detail_container).setOnClickListener(this);

        bindOrderInfo();
    }

    @Override
    public String getPageName() {
        return MyRepundDetailActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Opens the work detail for this order with is_snap_shot set to true.
        case R.id.order_detail_container:
            Intent intent = new Intent(this, ShopWorkDetailActivity.class);
            intent.putExtra("order_id", appointment.orderId);
            intent.putExtra("is_snap_shot", true);
            NavUtils.startActivityGuarded(this, intent);
            break;
        case R.id.call_phone_layout:
            if (appointDetail != null) {
                // Offers both store phone numbers from the order detail reply; this does nothing
                // until that reply has arrived.
                PhoneCallDialog.showPhoneChooser(this,
                        appointDetail.storePhoneFirst,
                        appointDetail.storePhoneSecond);
            }
            break;
        case R.id.goto_store_layout:
            openStoreDetail(storeInfo);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appoint_detail);
        appointment = (MyAppointEntity.MyAppointment) getIntent().getExtras()
                .getSerializable("bundle_my_appointment");
        if (appointment == null || appointment.orderInfo == null) {
            finish();
            return;
        }
        initViews();

        // The dialog is shown once for both requests, and whichever reply arrives first dismisses
        // it.
        this.showLoadingDialog();
        requestOrderInfo(appointment.id + "");

        requestStoreInfo();
    }
}
