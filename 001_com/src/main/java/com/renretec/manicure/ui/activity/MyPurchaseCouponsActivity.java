/*
 * Lists the coupons the user has bought. One request with code 170011 is sent when the views are
 * bound. On success, each coupon group becomes an inflated block whose header combines store and
 * coupon names, with one row per purchased coupon showing its consume code and status, appended to
 * couponContainer. A failed request shows the empty layout with a no-data message; a successful
 * response with no groups shows the empty layout only. Rows are built only when
 * ErrorHandler.handleErrorCode accepts the response code.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyPurchaseCouponEntity;
import com.renretec.manicure.entity.MyPurchaseCouponEntity.GroupPurchaseCoupons;
import com.renretec.manicure.entity.MyPurchaseCouponEntity.PurchaseCoupons;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.Logger;

public class MyPurchaseCouponsActivity extends BaseActivity implements ResultListener {

    private static final String TAG = MyPurchaseCouponsActivity.class.getSimpleName();
    private DefaultTitleView titleView;
    private LinearLayout couponContainer;
    private RefreshProgressView progressView;
    private RelativeLayout emptyLayout;
    private TextView emptyText;

    /**
     * 取得我所购买的优惠券
     */
    private void loadCoupons() {

        // No parameters are sent. The request code is set, but both callbacks handle every
        // response the same way without checking it.
        BaseRequest.create(this)
                .setUrl("http://api.shop.example/mapi/get_user_coupons_instance_list")
                .setMethod("post")
                .setRequestCode(170011)
                .setListener(this)
                .execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypurchasecoupons);
        initViews();
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.defaultheader);
        titleView.setTitle(getString(R.string.title_my_purchase_coupons));
        titleView.setOnTitleClickListener(new PurchaseCouponsCallback(this));
        couponContainer = (LinearLayout) findViewById(R.id.layout_container);
        progressView = (RefreshProgressView) findViewById(R.id.prpv_page);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty_data);
        emptyText = (TextView) findViewById(R.id.tv_empty_hint);
        // Loading starts only after every view field is bound, because both callbacks use
        // progressView and the empty-state views.
        loadCoupons();
    }

    @Override
    public String getPageName() {
        return MyPurchaseCouponsActivity.class.getSimpleName();
    }

    @Override
    public void onError(int status, int requestCode, String message) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + message);
        progressView.hideView();
        // Any failure shows the empty layout and sets its hint to the no-data message.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(getString(R.string.msg_no_data));
    }


    @Override
    public void onSuccess(int status, int requestCode, String result, String json, Object addition) {
        // 结果中含有消费码，不写入日志
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode);
        progressView.hideView();
        MyPurchaseCouponEntity entity = new MyPurchaseCouponEntity(result);
        // When handleErrorCode returns false, this method only hides the progress view and builds
        // nothing.
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {

            if (entity != null && entity.couponList != null && entity.couponList.size() != 0) {
                for (int i = 0; i < entity.couponList.size(); i++) {
                    addGroupView(entity.couponList.get(i));
                }
            } else {
                // Here emptyText keeps whatever text the layout gave it, unlike the error path.
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds one row inside a group's container. Status codes 0, 1, 2, 4 and 8 each get a fixed
     * label, and only 1 is recolored. Any other value leaves the status text as inflated.
     */
    public void addPurchaseRow(LinearLayout layoutContainer, PurchaseCoupons coupon) {

        // Inflating with a null parent means the row root's layout_ attributes from XML are not
        // applied when it is added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_mycollect_row_store, null);
        TextView couponNo = (TextView) view.findViewById(R.id.txt_title1);
        TextView couponStatu = (TextView) view.findViewById(R.id.txt_title2);

        // An empty consume code leaves the first title as inflated rather than blanking it.
        if (!TextUtils.isEmpty(coupon.consumeSecret)) {
            couponNo.setText(coupon.consumeSecret);
        }

        switch (coupon.instanceStatus) {
        	case 0: //已下单
        		couponStatu.setText("已下单");
        		break;
            case 1: //未消费
                couponStatu.setText("未消费");
                couponStatu.setTextColor(getResources().getColor(R.color.bg_ffb833));
                break;

            case 2: //已消费
                couponStatu.setText("已消费");
                break;

            case 4: //退款中
                couponStatu.setText("退款中");
                break;
            case 8: //已经退款
                couponStatu.setText("已退款");
                break;
        }

        layoutContainer.addView(view);
    }

    /**
     * Builds the header text from the names. Store "S" and coupon "C" give "S : C", a coupon name
     * alone gives "C", and when both are empty the header keeps its inflated text.
     */
    public void addGroupView(GroupPurchaseCoupons group) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_mycollect_group, null);
        TextView header = (TextView) view.findViewById(R.id.txt_header);
        LinearLayout layoutContainer = (LinearLayout) view.findViewById(R.id.layout_coupon_list);

        String store = null;
        if(!TextUtils.isEmpty(group.storeName)) {
        	store = group.storeName;
        }
        if(!TextUtils.isEmpty(group.couponsName)) {
        	if(!TextUtils.isEmpty(store)) {
        		store += " : " + group.couponsName;
        	} else {
        		store = group.couponsName;
        	}
        }
        if(!TextUtils.isEmpty(store)) {
        	header.setText(store);
        }

        // Rows go into this group's own inner container, and the finished group is appended to the
        // page only after all its rows are in.
        if (group.purchaseList != null && group.purchaseList.size() != 0) {
            for (int i = 0; i < group.purchaseList.size(); i++) {
                addPurchaseRow(layoutContainer, group.purchaseList.get(i));
            }
        }

        couponContainer.addView(view);
    }
}
