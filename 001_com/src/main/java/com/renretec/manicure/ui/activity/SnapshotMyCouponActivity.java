/*
 * Shows a read-only snapshot of a coupon bought in an order. It starts from the coupon and order
 * ids passed in the intent, fetches the goods snapshot for that order, and fills a scrolling page
 * with prices, validity, usage rules, store data and an embedded web description. Every network
 * call reports back through onSuccess or onError, which dispatch on the request code to the
 * matching handler. The snapshot must load first, because binding it stores shopCoupon and then
 * starts the follow-up requests for the evaluation count, the store info and the store rating. The
 * buy buttons check mobile binding before opening order placement, and requestingBind keeps a
 * second check from starting while one is pending.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.CouponDetailEntity;
import com.renretec.manicure.entity.EvaluationTotalCountEntity;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.ShopCouponLoginEntity;
import com.renretec.manicure.entity.StoreEvaluationInfoEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.ElasticityScrollView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.TextHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class SnapshotMyCouponActivity extends BaseActivity implements View.OnClickListener, ResultListener, IntCallback {
    private static final String tag = SnapshotMyCouponActivity.class.getSimpleName();

    String couponId;
    private String orderId;
    private String storeId;

    private ImageView coverImage;

    private TextView buyCountText;

    private TextView realPriceText;

    private TextView realPriceBottom;

    private TextView marketPriceText;

    private TextView marketPriceBottom;

    private TextView couponName;

    private TextView validPeriod;

    private TextView availablePeriod;

    private TextView useRule;

    private TextView storeName;

    private TextView storeDistance;

    private TextView storeAddress;

    private TextView hiddenLabel;

    private Button bottomBuyButton, topBuyButton;

    private CircleImageView2 storeLogoView;

    private View storeInfoView;

    private View storeEntry;

    private RelativeLayout priceLayout;

    private View priceLineLeft, priceLineRight;

    private ElasticityScrollView scrollView;
    LinearLayout infoContainer;
    LinearLayout detailContainer;
    ShopCouponEntity.ShopCoupon shopCoupon;
    private StoreInfo storeInfo;

    /** 评价评分 **/
    private RatingBar ratingBar;
    /** 评价条目 **/
    public View evaluationEntry;
    /** 评价数量 **/
    public TextView evaluationCount;

    EvaluationTotalCountEntity evaluationTotal;

    private DefaultTitleView titleView;

    private View storeEntryAlt;

    /**
     * True from the moment the mobile-bind check is sent until its success or error callback
     * arrives; onClick skips new checks while it is set, so repeated taps do not send duplicate
     * requests.
     */
    private boolean requestingBind;

    private int statusBarHeight;

    private int titleHeight;

    /**
     * Status bar height plus the measured title view height, computed in bindCouponDetails.
     */
    int totalTopHeight;
    int[] location = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot_my_coupon);
        this.couponId = getIntent().getStringExtra("coupon_id");
        this.orderId = getIntent().getStringExtra("order_id");
        // Both extras are required; if either is null or empty the activity closes without
        // registering a listener or requesting any data.
        if (TextUtils.isEmpty(this.couponId) || TextUtils.isEmpty(this.orderId)) {
            finish();
        } else {
            // Registered so that onIndexChosen can close this page; onDestroy removes it again.
            ListenerRegistry.getInstance().addListener(this);
            initViews();
        }
    }

    /**
     * Fills every view from shopCoupon, which must be non-null; handleCouponDetail calls this only
     * after the snapshot response is accepted. It also starts the coupon evaluation request,
     * configures the web view and sets the session cookie before loading the detail page.
     */
    private void bindCouponDetails() {

        // Status 4 shows the dedicated button and hides the text label. Statuses 8 and 6 show the
        // label with the off-shelves and sold-out strings, and any other status falls back to the
        // expired string.
        if (shopCoupon.couponsStatus == 4) {
            findViewById(R.id.coupon_expired_text).setVisibility(View.GONE);
            findViewById(R.id.bt_shp_coupon_about_deleted).setVisibility(View.VISIBLE);
        } else if (shopCoupon.couponsStatus == 8){
            findViewById(R.id.coupon_expired_text).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_shp_coupon_about_deleted).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.coupon_expired_text)).setText(getString(R.string.coupon_off_shelves));
        } else if (shopCoupon.couponsStatus == 6){
            findViewById(R.id.coupon_expired_text).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_shp_coupon_about_deleted).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.coupon_expired_text)).setText(getString(R.string.sold_out));
        } else {
            findViewById(R.id.coupon_expired_text).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_shp_coupon_about_deleted).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.coupon_expired_text)).setText(getString(R.string.coupon_expired));
        }

        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // getMeasuredHeight only reflects a completed measure pass, so the title is measured
        // explicitly before its height is read.
        ScreenUtils.measureView(titleView);
        titleHeight = titleView.getMeasuredHeight();
        totalTopHeight = statusBarHeight + titleHeight;
        // load layout
        infoContainer = (LinearLayout) findViewById(R.id.shop_coupon_info);
        detailContainer = (LinearLayout) findViewById(R.id.shop_coupon_detail);
        scrollView = (ElasticityScrollView) findViewById(R.id.detail_scroll_view);
        scrollView.setOnScrollChangedListener(new SnapshotMyCouponScrollListener(this));

        buyCountText = (TextView) findViewById(R.id.shop_coupon_buy_money);
        realPriceText = (TextView) findViewById(R.id.real_money);


        realPriceBottom = (TextView) findViewById(R.id.shop_coupon_official_money);
        priceLayout = (RelativeLayout) findViewById(R.id.detail_price_layout);

        marketPriceText = (TextView) findViewById(R.id.shop_coupon_real_money);
        marketPriceBottom = (TextView) findViewById(R.id.official_money);

        priceLineLeft = findViewById(R.id.line1);
        priceLineRight = findViewById(R.id.line2);

        bottomBuyButton = (Button) findViewById(R.id.buy_now_button);
        bottomBuyButton.setOnClickListener(this);
        topBuyButton = (Button) findViewById(R.id.buy_now_button_top);
        topBuyButton.setOnClickListener(this);

        // Zero stock greys out both buttons and swaps their text. setClickable(false) has to come
        // after setOnClickListener, because setting a listener makes a view clickable again.
        if (shopCoupon.couponsStock == 0){
            bottomBuyButton.setClickable(false);
            bottomBuyButton.setBackgroundResource(R.drawable.bt_drawable_grey);
            bottomBuyButton.setText(R.string.product_status_sold_out);
            topBuyButton.setClickable(false);
            topBuyButton.setBackgroundResource(R.drawable.bt_drawable_grey);
            topBuyButton.setText(R.string.product_status_sold_out);
        }

        couponName = (TextView) findViewById(R.id.coupon_name);
        validPeriod = (TextView) findViewById(R.id.valid_period);
        availablePeriod = (TextView) findViewById(R.id.available_period);
        useRule = (TextView) findViewById(R.id.coupon_use_rule);

        storeName = (TextView) findViewById(R.id.shop_coupon_shop_name);
        storeDistance = (TextView) findViewById(R.id.shop_coupon_shop_kilo);
        storeAddress = (TextView) findViewById(R.id.shop_location);
        hiddenLabel = (TextView) findViewById(R.id.detail_hidden_layout);

        evaluationEntry = findViewById(R.id.detail_evaluation_entry);
        evaluationCount = (TextView) findViewById(R.id.detail_goods_evaluation_text);

        // clickable entries
        storeInfoView = findViewById(R.id.store_info);
        storeInfoView.setOnClickListener(this);
        findViewById(R.id.store_chevron).setOnClickListener(this);

        storeEntryAlt = findViewById(R.id.store_chevron_entry);
        storeEntryAlt.setOnClickListener(this);

        storeEntry = findViewById(R.id.store_chevron_entry);
        // The chevron entry is made visible only for couponsType 0; for other types it keeps its
        // layout visibility.
        if (shopCoupon.couponsType == 0) {
            storeEntry.setVisibility(View.VISIBLE);
            storeEntry.setOnClickListener(this);
        }

        // size computation
        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) coverImage.getLayoutParams();
        // The cover keeps a 640:450 aspect ratio at full screen width; on a 1080 px screen the
        // height is 1080 * 450 / 640 = 759.375, truncated to 759.
        params.width = AppUtils.getScreenWidth(SnapshotMyCouponActivity.this);
        params.height = (int) (params.width * 450 * 1.0f / 640);
        loadImageSized(coverImage, shopCoupon.couponsCover, params.width, params.height);

        // data binding and computation
        // header info
        if (shopCoupon.buyInstanceAmount > 0) {
            // The bought count is shown only when it is positive; otherwise the view is made
            // INVISIBLE, so it still holds its space in the layout.
            buyCountText.setText(getResources().getString(R.string.coupon_has_bought) + shopCoupon.buyInstanceAmount);
        } else {
            buyCountText.setVisibility(View.INVISIBLE);
        }

        // A negative price hides both its header copy and its bottom copy; INVISIBLE rather than
        // GONE keeps the surrounding layout from shifting.
        if (shopCoupon.realPrice>=0) {
            realPriceText.setText(String.valueOf(shopCoupon.realPrice));
            realPriceBottom.setText(String.valueOf(shopCoupon.realPrice));
        } else {
            realPriceText.setVisibility(View.INVISIBLE);
            realPriceBottom.setVisibility(View.INVISIBLE);
        }
        if (shopCoupon.marketPrice>=0) {
            marketPriceText.setText(String.valueOf(shopCoupon.marketPrice));
            marketPriceBottom.setText(String.valueOf(shopCoupon.marketPrice));

            // Both line views are sized to the measured width of the price layout after the market
            // price text is set, so this measurement must follow the setText calls.
            ScreenUtils.measureView(priceLayout);
            priceLineLeft.getLayoutParams().width = priceLayout.getMeasuredWidth();
            priceLineRight.getLayoutParams().width = priceLayout.getMeasuredWidth();
        } else {
            marketPriceText.setVisibility(View.INVISIBLE);
            marketPriceBottom.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(shopCoupon.couponsName)) {
            couponName.setText(shopCoupon.couponsName);
        }

        // goods info
        TextView suportedRedPacketLabelTv = (TextView)findViewById(R.id.shop_coupon_about_red_packet_out_tv);
        TextView restrictionTv = (TextView)findViewById(R.id.shop_coupon_about_all);
        // When red packets are not supported, the label is removed and the restriction text takes
        // its place with a left margin of common_padding.
        if(shopCoupon.supportRedPacket==0) {
            suportedRedPacketLabelTv.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp  = (LinearLayout.LayoutParams) restrictionTv.getLayoutParams();
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.common_padding), 0, 0, 0);
            restrictionTv.setLayoutParams(lp);
        }
        // Any limit of zero or more is formatted into coupon_buy_limit; a negative limit hides the
        // text.
        if (shopCoupon.buyNumLimit >= 0)
            restrictionTv.setText(String.format(getResources().getString(R.string.coupon_buy_limit),
                    shopCoupon.buyNumLimit));
        else
            restrictionTv.setVisibility(View.GONE);

        // coupon info
        if (!TextUtils.isEmpty(shopCoupon.validPeriodBegin) && !TextUtils.isEmpty(shopCoupon.validPeriodEnd)) {
            // Both ends must be present; each is parsed, reformatted as yyyy-MM-dd, and the two
            // are joined with validate_time_splitter.
            validPeriod.setText(DateUtils.formatDate(DateUtils.parseDate(shopCoupon.validPeriodBegin),
                    "yyyy-MM-dd")
                    + getString(R.string.validate_time_splitter)
                    + DateUtils.formatDate(DateUtils.parseDate(shopCoupon.validPeriodEnd),
                    "yyyy-MM-dd"));
        }
        // The text is the period followed by a space, then a holiday note: festivalAvailable 0
        // appends no_holiday, 1 appends has_holiday, and other values add nothing, which leaves a
        // trailing space.
        String availablePeriodText = "";
        if (!TextUtils.isEmpty(shopCoupon.avalibalePeriod)) {
            availablePeriodText = shopCoupon.avalibalePeriod + " ";
        }
        switch (shopCoupon.festivalAvailable) {
            case 0:
                availablePeriodText += getResources().getString(R.string.no_holiday);
                break;
            case 1:
                availablePeriodText += getResources().getString(R.string.has_holiday);
                break;
            default:
                break;
        }
        availablePeriod.setText(availablePeriodText);

        // The Java literal "\\n" is the two characters backslash and n, the same escaped form the
        // server sends. Joining with it lets the single replace below turn both kinds into real
        // newlines; for example, remark "A" and useRule "B" become "A", a newline, then "B". When
        // remark is empty, the text starts with a newline.
        String usageRule = "";

        if (!TextUtils.isEmpty(shopCoupon.remark)) {
            usageRule += shopCoupon.remark;
        }
        if (!TextUtils.isEmpty(shopCoupon.useRule)) {
            usageRule += "\\n" + shopCoupon.useRule;
        }
        // the server sends escaped line breaks
        usageRule = usageRule.replace("\\n", "\n");

        useRule.setText(usageRule);

        // store info
        if (shopCoupon.storeInfo != null) {
            if (!TextUtils.isEmpty(shopCoupon.storeInfo.storeName)) {
                storeName.setText(shopCoupon.storeInfo.storeName);
            }

            // Distance is computed only when both the saved user location and the store
            // coordinates are non-empty; each pair is passed longitude first, then latitude.
            if (!TextUtils.isEmpty(LocationPrefs.getInstance(this).getLatitude())
                    && !TextUtils.isEmpty(LocationPrefs.getInstance(this).getLongitude())
                    && !TextUtils.isEmpty(shopCoupon.storeInfo.storeLatitude)
                    && !TextUtils.isEmpty(shopCoupon.storeInfo.storeLongitude)) {
                // Unparsable coordinates throw NumberFormatException, which is swallowed so the
                // distance view keeps its layout text; a negative result is also left unshown.
                try {
                    double distance = GeoDistance.distanceFromStrings(LocationPrefs.getInstance(this).getLongitude(),
                            LocationPrefs.getInstance(this).getLatitude(), shopCoupon.storeInfo.storeLongitude,
                            shopCoupon.storeInfo.storeLatitude);
                    if (distance >= 0) {
                        String text = TextHelper.formatDecimal(distance);
                        storeDistance.setText(text);
                    }
                } catch (NumberFormatException ignored) {
                }
            }

            if (!TextUtils.isEmpty(shopCoupon.storeInfo.storeAddress)) {
                storeAddress.setText(shopCoupon.storeInfo.storeAddress);
            }
        }

        // evaluation entry
        evaluationEntry.setOnClickListener(new SnapshotMyCouponEvaluationClickListener(this));

        // This request needs shopCoupon.id, so it can only run here, after the snapshot has been
        // bound.
        requestCouponEvaluation();

        hiddenLabel.setVisibility(View.GONE);

        // html layout
        WebView tv = (WebView) findViewById(R.id.detail_market_info_layout);

        // JavaScript is enabled and caching is turned off, so the page is fetched from the network
        // each time; wide viewport together with overview mode fits the page width to the screen.
        tv.getSettings().setJavaScriptEnabled(true);
        tv.getSettings().setUseWideViewPort(true);
        tv.getSettings().setLoadWithOverviewMode(true);
        tv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        tv.getSettings().setSupportZoom(false);
        tv.getSettings().setBuiltInZoomControls(false);
        String sessionId = AccountManager.getInstance(this).getSessionId();

        // set cookies
        if (!TextUtils.isEmpty(sessionId)) {
            // The session id is written as a cookie for the service domain before loadUrl, so the
            // page request carries the logged-in session. No cookie is set when there is no
            // session id.
            CookieSyncManager.createInstance(this);
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            instance.setCookie(".nailshop.example", "sessionid=" + AccountManager.getInstance(this).getSessionId());
            CookieSyncManager.getInstance().startSync();
        }

        // Concatenating with "" turns the id into its string form for the URL builder.
        tv.loadUrl(UrlBuilder.buildGroupDetailUrl(shopCoupon.id + ""));
    }

    /**
     * Does nothing when the coupon has no store; otherwise it passes the store as a serializable
     * extra to ShopMainActivity.
     */
    private void openStoreDetail(StoreInfo store) {
        if (store == null)
            return;

        Bundle data = new Bundle();
        data.putSerializable("store_info", store);
        NavUtils.startActivityWithBundle(SnapshotMyCouponActivity.this, ShopMainActivity.class, data);
    }

    /**
     * data is the object parsed with the ShopCouponLoginEntity response class set in
     * checkMobileBind; result is not used here. When the error handler accepts the code, the login
     * entity, the coupon id and the coupon itself are passed to OrderPlaceActivity.
     */
    private void goToOrderPlace(String result, Object data) {
        ShopCouponLoginEntity loginEntity;
        loginEntity = (ShopCouponLoginEntity) data;

        if (ErrorHandler.handleErrorCode(SnapshotMyCouponActivity.this, loginEntity.code,
                loginEntity.message)) {
            Bundle data1 = new Bundle();
            data1.putSerializable("coupon_login_entity", loginEntity);
            data1.putSerializable("coupon_id", couponId);
            data1.putSerializable("shop_coupon_entity", shopCoupon);
            NavUtils.startActivityWithBundle(SnapshotMyCouponActivity.this, OrderPlaceActivity.class, data1);
        }
    }

    /**
     * Both store requests rely on storeId, which handleCouponDetail sets just before sending them.
     */
    private void requestStoreInfo() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", this.storeId);

        BaseRequest.create(this).setUrl("https://api.nailshop.example/mapi/get_one_store").putParams(params)
                .setMethod("post").setRequestCode(20020)
                .setListener(this).execute();
    }


    private void requestStoreEvaluation() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", this.storeId);

        BaseRequest.create(this).setUrl("https://api.nailshop.example/mapi/get_evaluation_info_of_a_store").putParams(params)
                .setMethod("post")
                .setRequestCode(20033).setListener(this).execute();
    }

    /**
     * The verified badge is updated before the error check, so it follows the parsed flag even on
     * an error response. storeInfo and the logo are updated only when the code is accepted, and an
     * empty logo keeps the current image.
     */
    private void handleStoreInfo(String result) {
        StoreInfo tempStore = null;
        tempStore = new StoreInfo(result);
        if (tempStore.isVerify == 1) {
            findViewById(R.id.store_info_layout).findViewById(R.id.vip_store_iv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.store_info_layout).findViewById(R.id.vip_store_iv).setVisibility(View.INVISIBLE);
        }

        if (ErrorHandler.handleErrorCode(SnapshotMyCouponActivity.this, tempStore.code, tempStore.message)) {
            storeInfo = tempStore;

            if (!TextUtils.isEmpty(storeInfo.storeLogo)) {
                loadImage(storeLogoView, storeInfo.storeLogo, R.drawable.shop_logo_default);
            }
        }
    }



    /**
     * Sets the guard flag and shows the loading dialog before sending; onSuccess or onError clears
     * both for code 10001. The request carries no parameters.
     */
    private void checkMobileBind() {
        requestingBind = true;
        showLoadingDialog();
        BaseRequest.create(this).setUrl("https://api.nailshop.example/mapi/mobile_bind_status").putParams(null)
                .setMethod("post").setRequestCode(10001).setResponseClass(ShopCouponLoginEntity.class)
                .setListener(this).execute();

    }

    /**
     * The rating defaults to 0 when storeGrade is missing or its average cannot be parsed as a
     * float; the bar is updated only when the code is accepted.
     */
    private void handleStoreEvaluation(String result) {
        StoreEvaluationInfoEntity storeEvaluation;

        storeEvaluation = new StoreEvaluationInfoEntity(result);

        if (ErrorHandler.handleErrorCode(SnapshotMyCouponActivity.this, storeEvaluation.code,
                storeEvaluation.message)) {
            float rating = 0.0f;
            try {
                if (storeEvaluation.storeGrade != null) {
                    rating = Float.parseFloat(storeEvaluation.storeGrade.averageStoreGrade);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            ratingBar.setRating(rating);
        }
    }


    /**
     * Only code 1 updates the text, which is the total count followed by goods_evaluation; other
     * codes leave the view unchanged. The parsed entity is kept in evaluationTotal.
     */
    private void handleEvaluationCount(String result) {
        evaluationTotal = new EvaluationTotalCountEntity(result);
        if (evaluationTotal.code == 1) {
            evaluationCount.setText(evaluationTotal.allCount + getResources().getString(R.string.goods_evaluation));
        }
    }

    /**
     * An error response closes the page. A null coupon skips binding and the store requests, which
     * leaves the page unfilled.
     */
    private void handleCouponDetail(String result) {
        CouponDetailEntity details = new CouponDetailEntity(result);

        if (!ErrorHandler.handleErrorCode(this, details.code, details.message)) {
            finish();
            return;
        }
        shopCoupon = details.shopCoupon;

        if (shopCoupon != null) {
            bindCouponDetails();
        }

        if (shopCoupon != null && shopCoupon.storeInfo != null
                && !TextUtils.isEmpty(String.valueOf(shopCoupon.storeInfo.id))) {
            storeId = String.valueOf(shopCoupon.storeInfo.id);
            requestStoreInfo();
            requestStoreEvaluation();
        }
    }

    /**
     * The first request of the page; whichever callback arrives dismisses the loading dialog it
     * shows.
     */
    private void requestGoodsSnapshot() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);

        BaseRequest.create(SnapshotMyCouponActivity.this).setUrl("https://api.nailshop.example/mapi/get_goods_snapshot").putParams(params).setMethod("post").setRequestCode(170016).setListener(this).execute();
    }

    private void requestCouponEvaluation() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("coupons_id", String.valueOf(shopCoupon.id));

        BaseRequest.create(this).setUrl("https://api.nailshop.example/mapi/get_evaluation_info_of_a_coupons").putParams(params).setMethod("post").setRequestCode(140011).setListener(this).execute();
    }

    /**
     * Reached through ListenerRegistry; only index 1 closes the page.
     */
    @Override
    public void onIndexChosen(int index) {
        if (index == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_now_button:
            case R.id.buy_now_button_top:
                // Ignored while a bind check is still pending.
                if (!requestingBind) {
                    checkMobileBind();
                }
                break;
            case R.id.store_info:
            case R.id.store_chevron:
            case R.id.store_chevron_entry:
                // These listeners are set in bindCouponDetails, so shopCoupon is already non-null
                // when they fire.
                openStoreDetail(shopCoupon.storeInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        // Every failure dismisses the loading dialog; only the bind check needs extra cleanup,
        // which lets the next tap send a new check.
        dismissLoadingDialog();

        switch (requestCode) {

            default:
                break;
            case 10001:
                requestingBind = false;
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String requestBodyString, Object data) {

        Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        // Dispatches on the request code given when each request was built; unknown codes are
        // ignored.
        dismissLoadingDialog();

        switch (requestCode) {
            case 170016:
                handleCouponDetail(result);
                break;
            case 140011:

                handleEvaluationCount(result);

                break;
            case 20020:
                handleStoreInfo(result);
                break;
            default:
                break;
            case 20033:
                handleStoreEvaluation(result);
                break;
            case 10001:
                // The flag is cleared before navigating, so coming back to this page allows
                // another purchase attempt.
                requestingBind = false;
                goToOrderPlace(result, data);
                break;
        }
    }

    /**
     * Sets up the views that do not depend on the coupon, sizes the cover the same way
     * bindCouponDetails does, and starts the snapshot request that drives the rest of the page.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.coupon_electronic);

        titleView.setOnTitleClickListener(new SnapshotMyCouponBackListener(this));

        coverImage = (ImageView) findViewById(R.id.shop_coupon_detail_cover_im);
        // set width
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
        params.width = AppUtils.getScreenWidth(SnapshotMyCouponActivity.this);
        params.height = (int) (params.width * 450 * 1.0f / 640);

        storeLogoView = (CircleImageView2) findViewById(R.id.store_info_layout).findViewById(R.id.detail_shop_logo_layout);
        // A border colour of 0 is fully transparent in ARGB.
        storeLogoView.setBorderColor(0);
        ratingBar = (RatingBar) findViewById(R.id.store_info_layout).findViewById(R.id.shop_comment_star_score);

        findViewById(R.id.bt_shp_coupon_about_deleted).setOnClickListener(new SnapshotMyCouponDetailClickListener(this));

        requestGoodsSnapshot();
    }

    @Override
    public String getPageName() {
        return SnapshotMyCouponActivity.class.getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in onCreate.
        ListenerRegistry.getInstance().removeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
