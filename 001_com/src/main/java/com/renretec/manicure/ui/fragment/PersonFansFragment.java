/*
 * Shows a paged list of one user's fans. loadData sends whatever userId holds at that moment as
 * host_id, with the inherited pageId and type as page index and size. onCreateView starts the
 * first load, so setUserId has to run before the view is created. onSuccess parses the raw reply
 * and replaces or appends items, advancing pageId after each non-empty page. On an empty first
 * page it shows a hint that depends on whether anyone is signed in and whether the list is that
 * user's own. An index event of 19 from EventHub restarts from page 0; the listener is added in
 * onCreate and removed in onDestroy.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.FansEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.FansAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class PersonFansFragment extends BaseFragment implements ResultListener, IndexListener {

    private static final String TAG = PersonFansFragment.class.getSimpleName();

    private RefreshListViewContainer refreshContainer;
    private RefreshListView listView;
    private RefreshProgressView progressView;
    FansAdapter adapter;

    /**
     * Set through setUserId; compared with the signed-in user's id to choose the empty-list hint.
     */
    private String userId;

    public static PersonFansFragment newInstance() {
        PersonFansFragment fragment = new PersonFansFragment();
        return fragment;
    }

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("host_id", userId);
        params.put("page_index", String.valueOf(pageId));
        params.put("page_size", String.valueOf(type));
        BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/get_fans_list").putParams(params).setMethod("post").setResponseClass(FansEntity.class)
                .setRequestCode(50002).setListener(this).execute();
    }

    @Override
    public void onError(int errCode, int requestCode, String message) {
        Logger.info(TAG, "status:" + errCode + ", requestCode:" + requestCode + ", result:"
                + message);
        // Run for every request code before the switch, so the header refresh always stops and
        // load-more is re-enabled.
        listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
        switch (requestCode) {
        case 50002:
            // A failed first page shows the empty tips only when nothing is listed; a failed later
            // page resets the footer and leaves pageId unchanged, so a retry asks for the same
            // page.
            if (pageId == 0) {
                if (adapter.getCount() == 0) {
                    refreshContainer.showEmptyTips();
                }
            } else {
                listView.resetLoadMore();
            }
            break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String lastResult,
            Object object) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:"
                + result);
        listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();

        switch (requestCode) {
        case 50002:
            FansEntity fansEntity = new FansEntity(result);
            // When handleErrorCode returns false, pageId stays put and only the tips or footer
            // change.
            if (!ErrorHandler.handleErrorCode(getActivity(), fansEntity.code, fansEntity.message)) {
                if (pageId == 0) {
                    refreshContainer.showEmptyTips();
                } else {
                    listView.resetLoadMore();
                }
                return;
            }
            // An empty page turns load-more off; on the first page the old items are also cleared
            // and a hint is chosen.
            if (fansEntity.fansList == null || fansEntity.fansList.size() == 0) {
                listView.disableLoadMore();
                if (pageId == 0) {
                    adapter.clearItems();
                    // With no signed-in user the not-allowed hint is shown, whatever list was
                    // asked for.
                    if (TextUtils.isEmpty(AccountManager.getInstance(getActivity()).getUserId())) {
                        refreshContainer.showFooterTips(getString(R.string.str_not_allow_visit),
                                R.drawable.ic_common_tips);
                    } else {
                        // the own fans list gets a different hint than someone else's
                        if (userId.equals(AccountManager.getInstance(getActivity()).getUserId())) {
                            refreshContainer.showFooterTips(getString(R.string.str_not_has_fans),
                                    R.drawable.ic_common_tips);
                        } else {
                            refreshContainer.showFooterTips(getString(R.string.str_not_allow_visit),
                                    R.drawable.ic_common_tips);
                        }
                    }
                }
                return;
            }
            listView.setPullLoadEnable(true);
            if (pageId == 0) {
                // A first page of 10 or fewer fans leaves load-more off: 10 fans means no
                // load-more, 11 keeps it on.
                if (fansEntity.fansList.size() <= 10) {
                    listView.setPullLoadEnable(false);
                }
                progressView.hideView();
                RefreshTimePrefs.markRefreshed(getActivity(), TAG);
                adapter.setItems(fansEntity.fansList);
            } else {
                adapter.appendItems(fansEntity.fansList);
            }
            // Advances only after a non-empty page has been applied.
            pageId++;
            ImageHelper.save(getActivity(), lastResult, result);
            break;
        }
    }

    public void setUserId(String userIdSrc) {
        this.userId = userIdSrc;
    }
    
    @Override
    public void onIndexChanged(int index) {
        // Only index 19 restarts from page 0; other indexes are ignored.
        if (index == 19) {
            pageId = 0;
            loadData();
        }
    }
    
    /**
     * Restarts paging at page 0; the items shown stay until the first page replaces them in
     * onSuccess.
     */
    protected void reload() {
        pageId = 0;
        loadData();
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeIndexListener in onDestroy.
        EventHub.getInstance().addIndexListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is built in code and returned as the root view; no layout is inflated.
        refreshContainer = new RefreshListViewContainer(getActivity());
        listView = refreshContainer.getListView();

        progressView = refreshContainer.getRefreshProgressView();
        Drawable dovider = getResources().getDrawable(R.drawable.p_list_divider);
        listView.setDivider(dovider);
        refreshContainer.setListMargins(0, -1, 0, -1);
        // Load-more starts off and is turned on by onSuccess when the first page holds more than
        // 10 fans.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        progressView.setOnRefreshListener(new PersonFansRefreshListener(this));
        listView.setOnItemClickListener(new PersonFansItemClickListener(this));
        
        adapter = new FansAdapter(getActivity());
        listView.setAdapter(adapter);
        // The first request goes out once the adapter is attached, since the callbacks use it.
        loadData();
        return refreshContainer;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }
}
