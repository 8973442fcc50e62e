/*
 * Shows a paged, pull-to-refresh list of a store's followers. onCreate reads store_id from the
 * intent, builds the list views and calls loadFollowList. The first call builds a cache URL and
 * asks ImageHelper.loadObject for a stored FollowUserEntity, which is delivered to onResult, and
 * every call also posts a network request for the page. That network request comes back in
 * onSuccess or onError under request code 6007. A success resets the refresh state and passes the
 * body to handleFollowResponse, which fills or extends the adapter, advances pageIndex and stores
 * the raw body. pageIndex is the shared state that tells the first page apart from later ones.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FollowUserEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.FollowUserAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.net.ErrorHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ShopFollowListActivity
 * @Description: 店铺关注者的界面
 */
public class ShopFollowListActivity extends BaseActivity implements
        ResultCallback, ResultListener {
    static final String TAG = ShopFollowListActivity.class.getSimpleName();
    /** 标题栏 */
    private DefaultTitleView titleView;
    /** 基于带有下拉刷新，上拉加载更多的ListView的container */
    private RefreshListViewContainer listContainer;
    /** 支持下拉刷新，上拉加载更多的ListView */
    RefreshListView listView;
    /** 刷新进度视图类 */
    private RefreshProgressView progressView;
    /** 分割线 */
    private Drawable divider;
    /** 请求的商家id */
    String storeId;
    /** 要请求的Url字符串 */
    private String requestUrl;
    /** 关注者集合对象 */
    private FollowUserEntity followEntity;
    /** 页码 */
    int pageIndex = 0;
    /** 关注者列表Adapter */
    FollowUserAdapter adapter;

    /**
     * 关注者列表请求返回数据
     *
     * @param result
     *            返回的数据
     * @param url
     *            请求的url
     */
    private void handleFollowResponse(String result, String url) {
        // Replaces followEntity, the same field onResult fills from the cache.
        followEntity = new FollowUserEntity(result);
        if (ErrorHandler.handleErrorCode(this, followEntity.code,
                followEntity.message)) {
            // 数据返回成功
            if (followEntity.usersList == null
                    || followEntity.usersList.size() == 0) {
                listView.disableLoadMore();
                if (pageIndex == 0) {
                    if (adapter.getCount() != 0) {
                        adapter.clearItems();
                    }
                    listContainer.showFooterTips(
                            "", R.drawable.manicure_no_more_data_img);
                }
            } else {
                if (pageIndex == 0) {
                    // The limit is fixed at 10, whatever page_size was sent. For example, a first
                    // page of 8 users turns pull-to-load off, while 15 users leaves it on.
                    if (followEntity.usersList.size() <= 10) {
                        listView.setPullLoadEnable(false);
                    }
                    progressView.hideView();
                    // Records the refresh time under this activity's TAG.
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    adapter.setItems(followEntity.usersList);
                } else {
                    adapter.appendItems(followEntity.usersList);
                }
                // pageIndex moves forward only after a non-empty page succeeds, so after an empty
                // or rejected page the next request asks for the same index.
                pageIndex++;
                // Saves the raw body under the rp value that onSuccess passed in as url.
                ImageHelper.save(this, url,
                        result);
            }
        } else {
            // The server code was rejected. The first page shows the empty tips, and a later page
            // only resets the load-more footer.
            if (pageIndex == 0) {
                listContainer.showEmptyTips();
            } else {
                listView.resetLoadMore();
            }
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String message) {
        Logger.info(TAG, "status:" + requestCode + ", requestCode:"
                + errorCode + ", result:" + message);
        // The switch is on errorCode, not requestCode. An errorCode of 6007 clears the refresh
        // state, and any other value is only logged.
        switch (errorCode) {
        case 6007:
            listView.finishRefresh();
            listView.enableLoadMore();
            progressView.hideView();
            // The empty tips appear only when nothing is shown yet, so rows already set from the
            // cache stay visible after a network failure.
            if (pageIndex == 0) {
                if (adapter.getCount() == 0) {
                    listContainer.showEmptyTips();
                }
            } else {
                listView.resetLoadMore();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onSuccess(int requestCode, int status, String data,
            String rp, Object output) {
        Logger.info(TAG, "status:" + requestCode + ", requestCode:"
                + status + ", result:" + data);
        // The switch is on status. Only 6007 reaches handleFollowResponse, with rp used as the
        // storage key.
        switch (status) {
        case 6007:
            listView.finishRefresh();
            listView.enableLoadMore();
            progressView.hideView();
            handleFollowResponse(data, rp);
            break;

        default:
            break;
        }
    }

    @Override
    public void onResult(int requestCode, Object response) {
        switch (requestCode) {
        case 6007:
            progressView.hideView();
            // Cached data is shown only when its code is 1 and its list is non-empty. It leaves
            // pageIndex alone, so the network reply for page 0 later replaces these rows through
            // setItems.
            followEntity = (FollowUserEntity) response;
            if (followEntity != null && followEntity.code == 1
                    && followEntity.usersList != null
                    && followEntity.usersList.size() != 0) {
                adapter.setItems(followEntity.usersList);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 加载关注列表数据
     *
     * @param currentStoreId
     *            商家id
     * @param currentPageIndex
     *            页码
     */
    public void loadFollowList(String currentStoreId, int currentPageIndex) {
        Map<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("host_id", "store_" + currentStoreId);
        infoMap.put("page_index", String.valueOf(currentPageIndex));
        // page_size is taken from minApiLevel, a field not declared in this class.
        infoMap.put("page_size", String.valueOf(minApiLevel));
        // requestUrl is built only once, so only the first call, with its page_index, looks up the
        // cache. Later pages skip it.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = UrlBuilder.buildUrl("http://mapp.nailshop.example/mapi/get_follow_list", infoMap);
            ImageHelper.loadObject(
                    this, requestUrl, 6007,
                    FollowUserEntity.class, this);
        }
        // The network request goes to a different endpoint than the cache URL. It carries request
        // code 6007, which the callbacks check.
        BaseRequest.create(this)
                .setUrl("http://mapp.nailshop.example/mapi/get_fans_list")
                .putParams(infoMap)
                .setMethod("post")
                .setRequestCode(6007)
                .setListener(ShopFollowListActivity.this)
                .execute();
    }

    @Override
    protected void initViews() {
        // 店铺关注者列表顶部标题
        titleView = (DefaultTitleView) findViewById(R.id.manicure_title);
        titleView.setTitle(getString(R.string.manicure_follow));
        titleView.setOnTitleClickListener(new FollowListCloseListener(this));
        // 店铺关注者列表
        listContainer = (RefreshListViewContainer) findViewById(R.id.manicure_follow_list_view);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        divider = getResources()
                .getDrawable(R.drawable.manicure_list_divider);
        listContainer.setListMargins(0, -1, 0, -1);
        listView.setDivider(divider);
        // Both pull directions start enabled, and handleFollowResponse may later turn load-more
        // off.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(new FollowListPullListener(this));
        listView.setOnItemClickListener(new FollowListItemClickListener(this));
        adapter = new FollowUserAdapter(
                this);
        listView.setAdapter(adapter);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manicure_activity_follow_list);
        storeId = getIntent().getStringExtra("store_id");
        initViews();
        // Without a store_id no request is made, and the list stays empty.
        if (storeId != null && !TextUtils.isEmpty(storeId)) {
            loadFollowList(storeId, pageIndex);
        }
    }
}
