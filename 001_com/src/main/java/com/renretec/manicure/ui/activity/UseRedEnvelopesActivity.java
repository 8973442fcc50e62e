/*
 * Lets the user pick one red packet from a paged server list and returns the choice to the calling
 * screen as an activity result. onCreate reads the intent extras, builds the views and adapter in
 * initViews, then requests the first page; resetAndReload starts again from page 0 after a redeem
 * code has been bound. Both network calls report back to this activity, and onSuccess and onError
 * route on request code 160005 for the list or 160007 for the bind. The page counter is shared
 * between requestRedPackets and handleRedPacketList. Separate listener classes, each constructed
 * with this activity, receive the title, item, refresh and dialog callbacks.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BindRedPacketEntity;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.adapter.MyRedPacketAdapter;
import com.renretec.manicure.ui.adapter.StoreRedPacketAdapter;
import com.renretec.manicure.ui.dialog.InputDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class UseRedEnvelopesActivity extends BaseActivity implements View.OnClickListener, ResultListener {
    static final String TAG = UseRedEnvelopesActivity.class.getSimpleName();
    /**
     * The value "plat" selects the platform title, MyRedPacketAdapter and red_type 1; any other
     * value, including null, selects the store title, StoreRedPacketAdapter and red_type 0.
     */
    private String envelopeType;


    private String storeId;// 店ID
    /**
     * Taken from the red_id extra, or -1 when it is absent. It seeds adapter.selectedPosition, and
     * in onClick a value other than -1 means the caller already had a packet applied.
     */
    private int redId;
    private String orderId;//预约ID
    private String goodsId;// 商品ID
    private boolean supportStoreId;//请求是否支持店ID
    ImageListAdapter adapter;
    RefreshListView listView;
    private RefreshListViewContainer listContainer;
    private RefreshProgressView progressView;
    private DefaultTitleView titleView;
    private Button submitButton;

    private View contentLayout;
    private View headerLayout;

    /**
     * Zero-based page index sent with each list request. It is advanced only after a non-empty
     * page has been shown, so a failed or empty response leaves it unchanged.
     */
    private int page;

    InputDialog dialog;

    /**
     * Starts as null and is not assigned anywhere in this class; onClick reads it to decide which
     * result to return.
     */
    MyRedPacketEntity.MyRedPacket selectedRedPacket;

    /**
     * Setting page to 0 makes handleRedPacketList replace the adapter items instead of appending
     * to them.
     */
    final void resetAndReload() {
        page = 0;
        requestRedPackets();
    }

    /**
     * The page_size of 20 has to match the size check in handleRedPacketList, which uses it to
     * decide whether more pages exist.
     */
    final void requestRedPackets() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        // storeId is never empty here, because onCreate replaces an empty or null value with a
        // comma.
        params.put("store_id", storeId);
        params.put("red_status", "1");
        if ("plat".equals(envelopeType)) {
            params.put("red_type", "1");
        } else {
            params.put("red_type", "0");
        }
        // order_id and goods_id are sent only when non-empty, so the server gets absent keys
        // rather than empty values.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }

        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goods_id", goodsId);
        }
        // onSuccess and onError recognise this request by the code 160005.
        BaseRequest.create(this)
                .setUrl("http://mapp.manicure.example/mapi/get_user_red_packets")
                .setMethod("post")
                .putParams(params)
                .setRequestCode(160005)
                .setListener(this).execute();
    }

    /**
     * 处理红包列表
     */
    private void handleRedPacketList(String result) {
        MyRedPacketEntity entity = new MyRedPacketEntity(result);
        // When ErrorHandler rejects the response, the first page shows the empty tips and a later
        // page resets load-more so it can be retried; page is not advanced.
        if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (page == 0) {
                listContainer.showEmptyTips();
            } else {
                listView.resetLoadMore();
            }
            return;
        }

        // A null or empty page on page 0 shows the footer tips only if the adapter holds no items.
        // On a later page it turns off load-more, because no further pages exist.
        if (entity.redPacketList == null || entity.redPacketList.size() == 0) {
            if (page == 0) {
                if (adapter.getItems().size() == 0) {
                    listContainer.showFooterTips(getResources().getString(R.string.txt_footer_empty), R.drawable.bg_no_red_packet);
                }
            } else {
                listView.disableLoadMore();
            }
            return;
        }

        // Only a full page enables pull-to-load. For example, 20 items on page 0 enable it, while
        // 7 items disable it because that must be the last page.
        if (entity.redPacketList.size() < 20) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }

        // The first page reveals the content, header and submit button, then replaces the items.
        // The adapter and item listener are set again on every reload from page 0.
        if (page == 0) {
            contentLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            progressView.hideView();
            RefreshTimePrefs.markRefreshed(this, TAG);
            adapter.setItems(entity.redPacketList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new UseRedEnvelopesItemClickListener(this));
        } else {
            adapter.appendItems(entity.redPacketList);
        }

        page++;
    }

    /**
     * A new InputDialog is created on each call, and its callback receives this activity.
     */
    final void showSelectDialog() {
        dialog = new InputDialog(this);
        dialog.setListener(new UseRedEnvelopesExchangeCallback(this));
        dialog.show();

    }

    /**
     * When the bind is accepted, a toast is shown and the list reloads from page 0 so the newly
     * bound packet appears.
     */
    private void handleBindResult(String result) {
        BindRedPacketEntity bindRedPacketEntity = new BindRedPacketEntity(result);
        if (ErrorHandler.handleErrorCode(this, bindRedPacketEntity.code, bindRedPacketEntity.message)) {
            NavUtils.showResourceToast(this, R.string.exchange_success);
            resetAndReload();
        }
    }

    /**
     * Empty or non-digit codes are rejected with a toast before any request is made; for example,
     * "12a4" fails the digits check.
     */
    void bindRedPacketCode(String redCode) {
        if (TextUtils.isEmpty(redCode)) {
            NavUtils.showResourceToast(this, R.string.txt_submit_add_red_packet_tips);

            return;
        }
        if (!TextUtils.isDigitsOnly(redCode)) {
            NavUtils.showResourceToast(this, R.string.red_code_wrong);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("red_code", redCode);
        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("http://mapp.manicure.example/mapi/bind_user_red_packet")
                .putParams(params)
                .setRequestCode(160007)
                .setListener(this).execute();
        // The loading dialog is dismissed in both onSuccess and onError for request code 160007.
        showLoadingDialog();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // A failed list request only stops the refresh and progress indicators; page and the
        // adapter items stay as they were.
        switch (requestCode) {
            case 160005:
                listView.finishRefresh();
                progressView.hideView();
                break;
            case 160007:
                NavUtils.showResourceToast(this, R.string.bind_faily);
                dismissLoadingDialog();
                break;

        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String extra, Object data) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 160005:
                listView.finishRefresh();
                progressView.hideView();
                handleRedPacketList(result);
                break;
            case 160007:
                dismissLoadingDialog();
                handleBindResult(result);
                break;
        }
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.default_title_view);
        if ("plat".equals(envelopeType)) {
            titleView.setTitle(R.string.plat_red_packets);
        } else {
            titleView.setTitle(R.string.tx_use_red_title);
        }
        // The right title item is turned into a text button, and UseRedEnvelopesCallback handles
        // the title clicks.
        titleView.getRightItemView().setVisibility(View.VISIBLE);
        titleView.getRightItemView()
                .setText(R.string.add_red_packet_title);
        titleView.getRightItemView().setTextColor(
                getResources().getColor(R.color.title_bg_view_top));
        titleView
                .setOnTitleClickListener(new UseRedEnvelopesCallback(this));


        findViewById(R.id.tx_red_explain).setOnClickListener(new UseRedEnvelopesListClickListener(this));

        findViewById(R.id.tx_red_agreement).setOnClickListener(new UseRedEnvelopesAgreementClickListener(this));

        contentLayout = findViewById(R.id.use_red_content);
        headerLayout = findViewById(R.id.use_red_header);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        listContainer = (RefreshListViewContainer) findViewById(R.id.list_refresh_container);
        listView = listContainer.getListView();
        listView.setDividerHeight(30);
        progressView = listContainer.getRefreshProgressView();
        progressView.setOnRefreshListener(new UseRedEnvelopesRefreshListener(this));
        listView.setRefreshListener(new UseRedEnvelopesPageCallback(this));
        listView.finishRefresh();
        // Load-more stays off until handleRedPacketList receives a full page.
        listView.setPullLoadEnable(false);

        if ("plat".equals(envelopeType)) {
            adapter = new MyRedPacketAdapter(this, supportStoreId);
        } else {
            adapter = new StoreRedPacketAdapter(this, supportStoreId);
        }

        // redId is used as the initial selection, so it is -1 when no red_id extra was passed.
        adapter.selectedPosition = redId;
        listView.setAdapter(adapter);
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // With nothing selected (-1), RESULT_OK is set with red_packet_num 0 before finishing.
        // Otherwise the activity finishes without setting a result here. If adapter is null, the
        // back press does nothing.
        if (adapter != null) {
            if (adapter.selectedPosition == -1) {
                Intent intent = new Intent();
                intent.putExtra("red_packet_num", 0);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                finish();
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.submit:
                // The submit button has three cases. If the caller had a packet, the adapter still
                // has a selection and no new packet was picked, it returns is_red_changed false.
                // If a packet was picked, it returns is_red_changed true with count 1 and that
                // packet's value, id and code. Otherwise it shows a toast.
                if (redId != -1 && adapter.selectedPosition != -1 && selectedRedPacket == null) {
                    intent = new Intent();
                    intent.putExtra("is_red_changed", false);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                if (selectedRedPacket != null) {
                    intent = new Intent();
                    intent.putExtra("is_red_changed", true);
                    intent.putExtra("red_packet_num", 1);
                    intent.putExtra("red_packet_price", selectedRedPacket.redValue);
                    intent.putExtra("red_packet_ids", selectedRedPacket.redId);
                    intent.putExtra("red_code", selectedRedPacket.redCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                NavUtils.showResourceToast(this, R.string.tx_types_not_null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_use_red_envelopes_activity);
        envelopeType = getIntent().getStringExtra("envelope_type");
        storeId = getIntent().getStringExtra("store_id");
        redId = getIntent().getIntExtra("red_id", -1);
        orderId = getIntent().getStringExtra("order_id");
        goodsId = getIntent().getStringExtra("goods_id");
        supportStoreId = getIntent().getBooleanExtra("is_support_store_id", false);

        // An empty or missing store id is replaced with a comma before it is sent as store_id.
        if (TextUtils.isEmpty(storeId)) {
            storeId = ",";
        }

        // initViews has to run first, because the list response handlers use listView,
        // progressView and adapter, which it creates.
        initViews();
        requestRedPackets();
    }
}
