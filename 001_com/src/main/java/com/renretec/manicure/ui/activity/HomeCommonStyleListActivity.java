/*
 * Shows a paged, pull-to-refresh waterfall list of goods fetched from a remote endpoint, plus a
 * footer button that starts a home order. requestGoodsList posts the page index held in lastAction
 * with a page size of 20. The reply comes back through onSuccess or onError under request code
 * 170031, and onGoodsListResponse either replaces the items (lastAction 0) or appends them, then
 * advances lastAction. Pull-to-refresh and the action callback reset lastAction to 0 before asking
 * again, while load-more reuses the current value. Tapping an item opens its detail screen with
 * that item's goods and store data.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter2;
import com.renretec.manicure.ui.view.ActionCallback;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatsParams;

import java.util.HashMap;
import java.util.Map;

public class HomeCommonStyleListActivity extends BaseActivity implements View.OnClickListener, ResultListener, WaterfallListener, WaterfallItemClickListener, ActionCallback {
    public static final String TAG = HomeCommonStyleListActivity.class.getSimpleName();
    private WaterfallListView listView;
    private DoManicureListAdapter2 adapter;
    private RefreshProgressView progressView;
    private RefreshWaterfallListViewContainer refreshContainer;
    private TextView orderButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homecommon_stylelist);
        getWindow().setBackgroundDrawable(null);
        // The adapter must exist before initViews, which sets its mode and attaches it to the
        // list.
        adapter = new DoManicureListAdapter2(this);
        setTitleText(R.string.appointment_home);
        initViews();
        requestGoodsList();
    }

    @Override
    protected void initViews() {
        orderButton = (TextView) findViewById(R.id.height_common_style_footer_button);
        orderButton.setOnClickListener(this);
        
        refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.refresh_container);
        refreshContainer.setMargins(0, -1, 0, -1);
        
        listView = refreshContainer.getListView();
        listView.setSelector(R.drawable.transparent);
        
        progressView = refreshContainer.getRefreshProgressView();
        progressView.setOnRefreshListener(this);
        
        listView.setWaterfallListViewListener(this);
        listView.setOnItemClickListener(this);
        // Load-more starts off; onGoodsListResponse turns it on only after a full page of 20 items
        // arrives.
        listView.finishRefresh();
        listView.setPullLoadEnable(false);
        adapter.setMode(2);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> listview, View view, int position, long id) {
        // List positions are one ahead of adapter indexes, so position 0 maps to no item and is
        // ignored, and position 3 opens item 2. Any position past the last item is ignored too.
        if(position-1 >=0 && position-1 < adapter.getItems().size()){
            DoManicureListInfo mListInfo = adapter.getItems().get(position-1);
            
            Bundle bundle = new Bundle();
            // Goods and store data are each added only when present, so the detail screen may get
            // either, both or neither; order_type and is_from_common_list are always set.
            if(mListInfo.mShopGoods != null){
                bundle.putSerializable("bundle_goodsinfo", mListInfo.mShopGoods);
                bundle.putString("bundle_goods_id", String.valueOf(mListInfo.mShopGoods.id));
            }
            if(mListInfo.mStoreInfo != null){
                bundle.putSerializable("bundle_storeinfo", mListInfo.mStoreInfo);
                bundle.putString("bundle_store_id", String.valueOf(mListInfo.mStoreInfo.id));
            }
            bundle.putInt("order_type", 2);
            bundle.putBoolean("is_from_common_list", true);
            // This copies the Intent that started this activity, so all of its extras go to
            // ShopWorkDetailActivity along with the new ones.
            Intent intent = new Intent(getIntent());
            intent.putExtras(bundle);
            intent.setClass(this, ShopWorkDetailActivity.class);
            startActivity(intent);
            
            EventStats.recordEventWithParams(this, "v2_common_style_item_click", StatsParams.buildStatsParams(HomeCommonStyleListActivity.this));
        }
    }

    @Override
    public String getPageName() {
        return HomeCommonStyleListActivity.class.getSimpleName();
    }

    /**
     * Keeps the items on screen and restarts paging at page 0; the response then replaces the
     * items in one step.
     */
    @Override
    public void onRefresh() {
        reload(false);
    }

    @Override
    public void onAction() {
        reload(false);
    }

    @Override
    public void onScrollBack() {
        
    }
    
    /**
     * Asks for the page numbered by lastAction, which counts the pages already loaded.
     */
    @Override
    public void onLoadMore() {
        requestGoodsList();
    }
    
    /**
     * With showProgress true, the list is emptied, load-more is switched off and the loading view
     * is shown before the request. With false, the old items stay until the new first page
     * arrives. Both paths set lastAction to 0, so the result replaces rather than appends.
     */
    private void reload(boolean showProgress) {
        if (showProgress) {
            adapter.clearItems();
            listView.setPullLoadEnable(false);
            progressView.showLoading();
        }
        lastAction = 0;
        requestGoodsList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        
        default:
            break;
        }
    }
    
    /**
     * 首页下单
     */
    @Override
    public void onClick(View v) {
        // A logged-in user with a mobile number goes straight to the order form. A logged-in user
        // without one is sent to bind a number (request 226). Anyone not logged in is sent to log
        // in (request 101). Clicks on any other view do nothing.
        if (v.equals(orderButton)) {
            if (AccountManager.getInstance(this).isLoggedIn()) {
                String mobile = AccountManager.getInstance(this).getMobilePhone();
                if (!TextUtils.isEmpty(mobile)) {
                    NavUtils.startActivityGuarded(this, WriteHomeOrderActivity.class);
                    return;
                } else {
                    openBindActivity();
                }
            } else {
                NavUtils.startActivityForResultGuarded(this, XiumjLoginActivity.class, 101);
            }
        }
    }

    @Override
    public void onError(int type, int requestCode, String message) {
        Logger.log(message);
        // 170031 is the request code requestGoodsList sets, so only list failures are handled
        // here. The empty view shows only when no item has been loaded, so a failed load-more
        // keeps the list on screen.
        if (requestCode == 170031) {
            listView.finishRefresh();
            progressView.hideView();
            if (adapter != null && adapter.getCount() == 0) {
                refreshContainer.showEmptyView();
            }
        }
    }

    @Override
    public void onSuccess(int type, int requestCode, String message, String uri, Object explain) {
        Logger.log(message);
        // Refresh indicators are stopped before parsing, so they end even when the result carries
        // an error code.
        if (requestCode == 170031) {
            listView.finishRefresh();
            progressView.hideView();
            onGoodsListResponse(message);
        }
    }
    
    private void onGoodsListResponse(String result) {
        DoManicureListEntity entity = new DoManicureListEntity(result);
        if (entity != null && entity.infoList != null) {
            Logger.log("size: " + entity.infoList.size());
        }
        // A true result from handleErrorCode takes the data path. Otherwise the first page shows
        // the empty view and later pages mark load-more as failed.
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (entity.infoList == null || entity.infoList.size() == 0) {
                // An empty first page clears the list and shows the empty icon; an empty later
                // page only stops further load-more and keeps what is shown.
                if (lastAction == 0) {
                    listView.setAdapter(adapter);
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    if(adapter.getItems().size() == 0){                        
                        refreshContainer.showMessageWithIcon("", R.drawable.ic_cat_empty);
                    }
                } else {
                    listView.setPullLoadEnable(false);
                }
                return;
            }
            // A page shorter than page_size means there are no more pages: 20 items keep load-more
            // on, while 13 switch it off.
            if (entity.infoList.size() < 20) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            // Page 0 replaces the items and stamps the refresh time that onPullStart later shows;
            // other pages append.
            if (lastAction == 0) {
                progressView.hideView();
                RefreshTimePrefs.markRefreshed(this, TAG);
                adapter.setItems(entity.infoList);
            } else {
                adapter.appendItems(entity.infoList);
            }
            // lastAction becomes the next page index: after the first page it is 1, so the next
            // load-more sends page_index 1. Empty or failed responses leave it unchanged.
            lastAction++;
        } else {
            if (lastAction == 0) {
                refreshContainer.showEmptyView();
            } else {
                listView.onLoadMoreFailed();
            }
        }
    }

    /**
     * 请求普通列表
     */
    private void requestGoodsList(){
        // page_size must stay equal to the 20 used in onGoodsListResponse to decide whether more
        // pages exist. Request code 170031 routes the result back to this activity's onSuccess or
        // onError.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", String.valueOf(lastAction));
        params.put("page_size", "20");
        Logger.logMap(params);
        BaseRequest.create(this)
        .setUrl("http://mapp.example/tapi/get_common_goods_list")
        .putParams(params)
        .setMethod("post")
        .setRequestCode(170031)
        .setListener(this)
        .execute();
    }

    @Override
    public void onPullStart() {
        // The pull header shows text for the last time markRefreshed stored a refresh under TAG.
        String time = RefreshTimePrefs.getRefreshTimeText(this, TAG);
        listView.setHeaderText(time, true);
    }
    
    /**
     * 开启绑定手机号码的activity
     */
    private void openBindActivity(){
        // Opens ActiveActivity in bind mode under request code 226.
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind");
        NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, bundle);
    }

}
