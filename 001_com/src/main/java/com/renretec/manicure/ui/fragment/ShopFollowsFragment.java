/*
 * Shows a paged list of the stores followed by the user in hostId, with pull-to-refresh and
 * load-more. loadFollowList posts the current page index, and on its first call also asks
 * ImageHelper to load for the built request URL with this fragment as callback; onResult handles
 * that under 6009 and fills the list only for code 1 with stores. Live replies reach onSuccess
 * under 6009, which replaces items for page 0, appends later pages, advances pageId and saves the
 * raw result by url. setHostId must come before the view is created, because onCreateView sends
 * the first request with hostId.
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
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.FollowShopEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.FollowShopAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;
import com.renretec.manicure.R;

@SuppressLint("InflateParams")
public class ShopFollowsFragment extends BaseFragment implements ResultCallback, ResultListener, IndexListener {

    public static ShopFollowsFragment newInstance() {
        return new ShopFollowsFragment();
    }

    static final String TAG = ShopFollowsFragment.class.getSimpleName();
    private RefreshListViewContainer listContainer;
    RefreshListView listView;
    private RefreshProgressView progressView;
    FollowShopAdapter adapter;
    /**
     * Filled by loadUserInfo from the location prefs' longitude and latitude and handed to the
     * adapter's constructor.
     */
    private String userId;
    private String hostId;
    private String userToken;

    /**
     * Holds the request URL built on the first loadFollowList; once set, later pages and reloads
     * skip the ImageHelper load.
     */
    private String cachedResponse;

    private void loadUserInfo() {
        LocationPrefs prefs = LocationPrefs.getInstance(getActivity());
        userId = prefs.getLongitude();
        userToken = prefs.getLatitude();

    }

    /**
     * Ends the refresh and hides progress; on page 0 empty tips appear only if nothing is listed,
     * and on later pages load-more is reset.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 6009:
                listView.finishRefresh();
                listView.enableLoadMore();
                progressView.hideView();
                if (pageId == 0) {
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
    public void onSuccess(int status, int requestCode, String result, String url, Object response) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 6009:
                progressView.hideView();
                listView.finishRefresh();
                listView.enableLoadMore();
                FollowShopEntity data = new FollowShopEntity(result);
                // A rejected reply shows empty tips on page 0, even when items are already listed,
                // and resets load-more on later pages.
                if (!ErrorHandler.handleErrorCode(getActivity(), data.code, data.message)) {
                    if (pageId == 0) {
                        listContainer.showEmptyTips();
                    } else {
                        listView.resetLoadMore();
                    }
                    return;
                }
                // An empty page ends paging; on page 0 old items are cleared and the tip text
                // depends on whether the logged-in user is the host, with the other-person text
                // used when nobody is logged in.
                if (data.storeList == null || data.storeList.size() == 0) {
                    listView.disableLoadMore();
                    if (pageId == 0) {
                        if (adapter.getCount() != 0) {
                            adapter.clearItems();
                        }
                        if (!TextUtils.isEmpty(AccountManager.getInstance(getActivity()).getUserId())) {
                            if (hostId.equals(AccountManager.getInstance(getActivity()).getUserId())) {
                                listContainer.showFooterTips(getString(R.string.no_follow_store), R.drawable.ic_cat_empty);
                            } else {
                                listContainer.showFooterTips(getString(R.string.ta_no_follow_store), R.drawable.ic_cat_empty);
                            }
                        } else {
                            listContainer.showFooterTips(getString(R.string.ta_no_follow_store), R.drawable.ic_cat_empty);
                        }
                    }
                    return;
                }
                listView.setPullLoadEnable(true);
                // A first page of 10 or fewer stores turns load-more off again; e.g. 10 stores
                // disables it, 11 keep it on.
                if (pageId == 0) {
                    if (data.storeList.size() <= 10) {
                        listView.setPullLoadEnable(false);
                    }
                    progressView.hideView();
                    RefreshTimePrefs.markRefreshed(getActivity(), TAG);
                    adapter.setItems(data.storeList);
                } else {
                    adapter.appendItems(data.storeList);
                }
                // pageId advances only on an accepted, non-empty page, so after a failure the same
                // index is requested again.
                pageId++;
                ImageHelper.save(getActivity(), url, result);
                break;
        }
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadUserInfo();
        listContainer = new RefreshListViewContainer(getActivity());
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        Drawable d = getResources().getDrawable(R.drawable.divider_list_line);
        listView.setDivider(d);
        adapter = new FollowShopAdapter(getActivity(), userId, userToken);
        listContainer.setListMargins(0, -1, 0, -1);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(new ShopFollowsListListener(this));
        listView.setOnItemClickListener(new ShopFollowsItemClickListener(this));
        listView.setAdapter(adapter);
        // Added here and removed in onDestroy, so index changes reach this fragment for as long as
        // it lives.
        EventHub.getInstance().addIndexListener(this);
        loadFollowList();
        return listContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }

    /**
     * Index 19 reloads from page 0, and the next reply replaces the list.
     */
    @Override
    public void onIndexChanged(int index) {
        if (index == 19) {
            pageId = 0;
            loadFollowList();
        }
    }

    /**
     * Only fills the adapter and leaves pageId alone, so the live page-0 reply still replaces
     * these items.
     */
    @Override
    public void onResult(int requestCode, Object response) {
        switch (requestCode) {
            case 6009:
                progressView.hideView();
                FollowShopEntity data = (FollowShopEntity) response;
                if (data != null && data.code == 1 && (data.storeList != null && data.storeList.size() != 0)) {
                    adapter.setItems(data.storeList);
                }
                break;
        }
    }

    /**
     * The live request is sent on every call, so on the first call both the ImageHelper load and
     * the network reply can fill the list.
     */
    public void loadFollowList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("host_id", hostId);
        params.put("list_type", "store");
        params.put("page_index", String.valueOf(pageId));
        params.put("page_size", String.valueOf(type));
        if (TextUtils.isEmpty(cachedResponse)) {
            cachedResponse = UrlBuilder.buildUrl("http://mapp.nailapp.example/mapi/get_follow_list", params);
            ImageHelper.loadObject(getActivity(), cachedResponse, 6009, FollowShopEntity.class, this);
        }
        BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/get_follow_list")
                .putParams(params).setMethod("post").setRequestCode(6009)
                .setListener(this).setResponseClass(FollowShopEntity.class).execute();
    }

}
