/*
 * Fetches a list of posts from the server and shows them in a waterfall list with pull-to-refresh
 * and load-more. loadData sends a POST with request code 6006, and the first time it runs it also
 * asks ImageHelper for an object stored under a URL built from the same parameters; that answer
 * arrives in onResult. Network answers arrive in onSuccess or onError, which use the page counter
 * to decide between replacing and appending items, and save the raw response through ImageHelper.
 * The fragment registers with EventHub for index and event callbacks in onCreateView and
 * unregisters in onDestroy.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class PopularFragment extends BaseFragment implements ResultCallback, ResultListener, WaterfallListener, EventListener, IndexListener {

    /**
     * Also the key under which the last refresh time is stored and read.
     */
    private static final String TAG = PopularFragment.class.getSimpleName();
    private RefreshWaterfallListViewContainer container;
    private WaterfallListView listView;
    private PostAdapter2 adapter;
    private RefreshProgressView progressView;
    /**
     * Makes only the first request carry "top"="1"; refresh and load-more requests leave it out.
     */
    private boolean firstLoad = true;
    private Handler handler = new Handler();
    /**
     * URL used for the stored-object lookup; once it holds a value, later loadData calls skip that
     * lookup.
     */
    private String url;

    public static PopularFragment newInstance() {
        return new PopularFragment();
    }

    /**
     * Number of non-empty successful responses since the last refresh; 0 means the next success
     * replaces the list instead of appending to it.
     */
    int page;

    /**
     * The parameter map is built before the URL, so on the first call the lookup URL also carries
     * top=1.
     */
    final void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        if (firstLoad) {
            firstLoad = false;
            params.put("top", "1");
        }
        if (TextUtils.isEmpty(url)) {
            url = UrlBuilder.buildUrl("http://mapp.company.example/mapi/lotto", params);
            ImageHelper.loadObject(getActivity(), url, 6006, PostEntity.class, this);
        }
        // The POST is sent on every call, even when a stored copy was just requested, so fresh
        // data follows the stored one.
        BaseRequest.create(getActivity()).setUrl("http://mapp.company.example/mapi/lotto")
                .setMethod("post")
                .putParams(params)
                .setRequestCode(6006)
                .setResponseClass(PostEntity.class)
                .setListener(this).execute();
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            // Resetting page before the request makes the next success replace the list and update
            // the refresh time.
            page = 0;
            loadData();
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 6006:
                listView.finishRefresh();
                listView.stopLoadMore();
                progressView.hideView();
                // With nothing shown, the empty view replaces the list; with items already shown,
                // only the load-more footer reports the failure.
                if (adapter.getCount() == 0) {
                    container.showEmptyView();
                } else {
                    listView.onLoadMoreFailed();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String responseId, Object obj) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 6006:
                listView.finishRefresh();
                listView.stopLoadMore();
                progressView.hideView();
                PostEntity postEntity = (PostEntity) obj;
                // Any server code other than 1 wipes the shown items and shows the load-failed
                // message with the wifi icon.
                if (postEntity.code != 1) {
                    if (adapter.getCount() != 0) {
                        adapter.clearItems();
                    }
                    container.showMessageWithIcon(container.getContext().getString(R.string.text_config_load_failed), R.drawable.app_icon_wifi);
                    break;
                }

                // An empty page after earlier pages means no more data, so load-more is turned
                // off.
                if (postEntity.postList == null || postEntity.postList.size() == 0) {
                    if (adapter.getCount() == 0) {
                        container.showMessageWithIcon("", 0);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    break;
                }
                listView.setPullLoadEnable(true);
                progressView.hideView();
                if (page == 0) {
                    //关闭加载更多若没有后续数据则关闭访问服务器
                    if (postEntity.postList.size() <= 5) {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.setItems(postEntity.postList);
                    RefreshTimePrefs.markRefreshed(getActivity(), TAG);
                } else {
                    adapter.appendItems(postEntity.postList);
                }
                // Counts only non-empty successes, so failed or empty answers do not advance the
                // page.
                page++;
                //保存缓存
                ImageHelper.save(getActivity(), responseId, result);
                break;
        }
    }

    @Override
    public void onResult(int requestCode, Object data) {
        switch (requestCode) {
            case 6006:
                progressView.hideView();
                PostEntity entity = (PostEntity) data;
                adapter.setItems(entity.postList);
                break;
        }
    }

    @Override
    public void onEvent(Object... args) {
        // Forwards every event argument to the adapter.
        EventHub.getInstance().dispatchEvent(adapter, args);
    }

    @Override
    public void onIndexChanged(int position) {
        // Index positions 1, 2 and 3 each schedule a PopularResetTask 500 ms later on this
        // fragment's handler.
        if (position == 1 || position == 3 || position == 2) {
            handler.postDelayed(new PopularResetTask(this), 500);
        }
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onPullStart() {
        // Shows the last refresh time that onSuccess records on each page-0 success.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), TAG), true);
    }

    @Override
    public void onScrollBack() {

    }

    @Override
    public void onInit() {
        super.onInit();
        // Turns off BaseFragment's statsEnabled flag for this page.
        if (statsEnabled) {
            statsEnabled = false;
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which is why the class suppresses the InflateParams lint
        // warning.
        View view = inflater.inflate(R.layout.fragment_post_waterfall_list_base, null);
        this.container = (RefreshWaterfallListViewContainer) view.findViewById(R.id.container);
        listView = this.container.getListView();
        progressView = this.container.getRefreshProgressView();
        adapter = new PostAdapter2(getActivity());
        listView.setAdapter(adapter);
        this.container.setMargins(0, -1, 0, -1);
        // Load-more starts off and is first enabled by a successful non-empty response.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setWaterfallListViewListener(this);
        progressView.setOnRefreshListener(new PopularRefreshListener(this));
        // The first request starts before the fragment registers with EventHub.
        loadData();
        EventHub.getInstance().addIndexListener(this);
        EventHub.getInstance().addEventListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both EventHub listeners added in onCreateView.
        EventHub.getInstance().removeIndexListener(this);
        EventHub.getInstance().removeEventListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
