/*
 * Shows the user's balance log as a pull-to-refresh list filled ten entries per page. onCreate
 * binds the views and loads page 0. Each request goes out with request code 20006 through an
 * anonymous listener that drops a success reply whose page no longer matches the pageIndex field
 * and hands the rest to this activity's onSuccess and onError. pageIndex counts the pages received
 * so far and only advances after a non-empty page, so the next load asks for the page after the
 * last one shown. Page 0 replaces the adapter's items, while later pages append to them.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BusinessInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.BusinessLogAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class YeInfoActivity extends BaseActivity implements ResultListener {

    static final String TAG = YeInfoActivity.class.getName();
    RefreshListView listView;
    private RefreshListViewContainer listContainer;
    private DefaultTitleView titleView;
    private BusinessLogAdapter adapter;

    /**
     * Next page to request. While it is 0, onSuccess treats a reply as a replacement of the whole
     * list.
     */
    int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfee);

        initViews();
        loadPage(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new YeInfoFinishListener(this));
        titleView.setTitle("余额明细");

        listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
        listView = listContainer.getListView();
        // Loading more stays off until a non-empty page has arrived; onSuccess turns it on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setDivider(getResources().getDrawable(
                R.drawable.divider_list_item));
        listView.setRefreshListener(new YeInfoActionListener(this));
        adapter = new BusinessLogAdapter(this);
        listView.setAdapter(adapter);
    }


    void loadPage(int pageIndex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", "10");
        // Captured so the reply can be checked against pageIndex when it arrives.
        final int requestedPage = pageIndex;
        BaseRequest.create(this).setUrl("https://app.example/api/finance/log/user")
                .putParams(params).setMethod("post")
                .setRequestCode(20006)
                .setListener(new ResultListener() {
                    @Override
                    public void onError(int status, int requestCode, String result) {
                        YeInfoActivity.this.onError(status, requestCode, result);
                    }

                    @Override
                    public void onSuccess(int status, int requestCode, String result,
                            String url, Object extra) {
                        // A response for a page other than the one now expected is outdated.
                        if (requestedPage != YeInfoActivity.this.pageIndex) {
                            return;
                        }
                        YeInfoActivity.this.onSuccess(status, requestCode, result, url, extra);
                    }
                }).execute();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                + ", result:" + result);
        NavUtils.showResourceToast(this, R.string.get_recharge_record_error);

        // The refresh indicator, the progress view and the dialog are cleared whichever request
        // failed, and load-more is enabled again.
        listView.finishRefresh();
        listView.enableLoadMore();
        listContainer.hideProgress();
        dismissLoadingDialog();

        switch (requestCode) {
        case 20006:
            // The empty tips appear only when nothing is listed yet, so a failed later page keeps
            // the items already shown.
            if (adapter.getCount() == 0) {
                listContainer.showEmptyTips();
            }
            break;
        }

    }

    @Override
    public void onSuccess(int status, int requestCode, String result,
            String url, Object extra) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                + ", result:" + result);
        listView.finishRefresh();
        listContainer.hideProgress();
        dismissLoadingDialog();
        switch (requestCode) {
        case 20006:
            BusinessInfoEntity entity = new BusinessInfoEntity(result);
            if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
                // An empty or missing list on page 0 clears the adapter and shows the empty
                // footer. On a later page it means there is no more data, so load-more is switched
                // off.
                if (entity.listdata == null || entity.listdata.size() == 0) {
                    if (pageIndex == 0) {
                        // 没有结果，且是第一页
                        adapter.clearItems();
                        // add footer.
                        listContainer.showFooterTips(
                                "",
                                R.drawable.listview_footer_empty);
                    } else {
                        // 没有结果
                        listView.disableLoadMore();
                    }
                } else {
                    listView.setPullLoadEnable(true);
                    if (pageIndex == 0) {
                        // Fewer than the 10 requested items means page 0 holds the whole log. For
                        // example, with 7 items pull-load is enabled just above, then turned off
                        // here, the items are set, and pageIndex becomes 1.
                        if (entity.listdata.size() < 10) {
                            // 隐藏上拉
                            listView.setPullLoadEnable(false);
                        }
                        adapter.setItems(entity.listdata);
                        // Records the refresh time under TAG only when page 0 loads with items.
                        RefreshTimePrefs
                                .markRefreshed(YeInfoActivity.this, TAG);
                    } else {
                        adapter.appendItems(entity.listdata);
                    }
                    // Advanced only for a page with items; an empty reply leaves the index
                    // unchanged.
                    pageIndex++;
                }
            } else {
                // When handleErrorCode returns false, an empty list shows the empty tips;
                // otherwise load-more is reset and the current items stay.
                if (adapter.getCount() == 0) {
                    listContainer.showEmptyTips();
                } else {
                    listView.resetLoadMore();
                }
            }
            break;
        }
    }

    @Override
    public String getPageName() {
        return YeInfoActivity.class.getName();
    }
}
