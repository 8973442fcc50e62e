/*
 * Shows hot posts in a waterfall list that refreshes on pull-down and can be narrowed by tags.
 * loadData searches by the joined selectedTags with code 130001 when any tags are set, and
 * otherwise requests the hot list with code 20001. onSuccess parses the matching entity, then
 * replaces or appends adapter items while pageIndex counts the loaded pages. Tags come from the
 * "tag_list" argument in onCreate and from setSelectedTags, and the next loadData uses them.
 * onCreateView registers with EventHub, and onDestroy removes the registration. Events are
 * forwarded to the adapter, and some index changes schedule a delayed task.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.SearchNailCourseEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门列表
 */
@SuppressLint("InflateParams")
public  class HotFragment
    extends BaseFragment
        implements ResultListener, WaterfallListener, EventListener, IndexListener {

    private static final String logTag = HotFragment.class.getSimpleName();

    private RefreshWaterfallListViewContainer listContainer;
    private WaterfallListView listView;
    private RefreshProgressView progressView;
    private PostAdapter2 adapter;
    /**
     * Own page counter, used in place of the inherited pageId. A value of 0 makes the next success
     * replace the list.
     */
    int pageIndex;
    /**
     * Tags from the arguments, kept so that setSelectedTags can put them back in front of any new
     * tags.
     */
    private List<String> initialTags = new ArrayList<String>();
    /**
     * Tags used by the next loadData. Any entry switches the request to the search.
     */
    private List<String> selectedTags = new ArrayList<String>();

    /**
     * Creates the fragment with no arguments, so initialTags stays empty.
     */
    public static HotFragment newInstance() {
        HotFragment hotFragment = new HotFragment();
        return hotFragment;
    }

    final void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", "" + pageIndex);
        params.put("page_size", "" + type);
        String url;
        int requestCode;
        BaseRequest request = BaseRequest.create(getActivity());
        // Joins the tags with spaces and trims the end. Example: ["red", "short"] builds "red
        // short " and sends "red short".
        if (!selectedTags.isEmpty()) {
            String keyword = "";
            for (String tag: selectedTags) {
                keyword += tag + " ";
            }
            params.put("search_key", keyword.trim());
            params.put("pool", "post");
            // Search results are requested ordered by like_num.
            params.put("order", "like_num");
            url = "http://mapp.nailapp.example/mapi/search";
            requestCode = 130001;
        } else {
            url = "http://mapp.nailapp.example/mapi/get_hot_post_list";
            // The hot-list request carries only page_index and page_size.
            requestCode = 20001;
        }
        request.setUrl(url)
                .putParams(params)
                .setMethod("post")
                .setRequestCode(requestCode)
                .setListener(this)
                .execute();
    }


    @Override
    public void onInit() {
        super.onInit();
        // Clears the inherited statsEnabled flag after the base initialisation.
        if (statsEnabled) {
            statsEnabled = false;
        }
    }

    @Override
    public String getPageName() {
        // Uses the runtime class name, which differs from logTag for subclasses.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onRefresh() {
        // A refresh arriving before onCreateView has set listView is ignored.
        if (listView != null) {
            pageIndex = 0;
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches pageIndex, which already points past the last page that had items.
        loadData();
    }

    @Override
    public void onScrollBack() {
    }

    @Override
    public void onPullStart() {
        // Shows the time recorded by markRefreshed when page 0 last loaded.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), logTag), true);
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            // Both request codes share error handling. Any other code is only logged.
            case 130001:
            case 20001:
                listView.finishRefresh();
                listView.stopLoadMore();
                progressView.hideView();
                if (adapter.getCount() == 0) {
                    listContainer.showEmptyView();
                } else {
                    listView.resetPullLoad();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String cacheKey, Object extra) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Indicators stop before the request code is checked, so they end for every response.
        listView.finishRefresh();
        listView.stopLoadMore();
        progressView.hideView();
        ArrayList<PostEntity.Post> postList = null;
        // For an unrecognised request code, postList stays null and code stays 0, which leads to
        // the error branch.
        int code = 0;
        switch (requestCode) {
            case 130001: {
                SearchNailCourseEntity entity = new SearchNailCourseEntity(result);
                postList = entity.postList;
                code = entity.code;
                break;
            }
            case 20001: {
                PostEntity entity = new PostEntity(result);
                postList = entity.postList;
                code = entity.code;
                break;
            }
        }
        // Only a code of 1 counts as success. Anything else clears the list and shows the
        // network-error message.
        if (code == 1) {
            if (postList == null || postList.size() ==0) {
                // An empty page on an empty list shows a blank message with icon 0. An empty page
                // after earlier pages turns load-more off and keeps pageIndex.
                if (adapter.getCount() == 0) {
                    listContainer.showMessageWithIcon("", 0);
                } else {
                    listView.setPullLoadEnable(false);
                }
            } else {
                listView.setPullLoadEnable(true);
                progressView.hideView();
                // Page 0 replaces the items, and a first page of 5 or fewer posts turns load-more
                // off. Later pages are appended.
                if (pageIndex == 0) {
                    // reset ListView, if the list is new after refreshing
                    if (postList.size() <= 5) {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.setItems(postList);
                    RefreshTimePrefs.markRefreshed(getActivity(), logTag);
                } else {
                    // append to ListView, if we are loading more
                    adapter.appendItems(postList);
                }
                // Advances only after a non-empty page.
                pageIndex++;
            }
        }  else {
            if (adapter.getCount() != 0) {
                adapter.clearItems();
            }
            listContainer.showMessageWithIcon(listContainer.getContext().getString(R.string.infomation_for_network_error), R.drawable.icon_data_empty);
        }
    }

    public void setSelectedTags(ArrayList<String> tagList) {
        // Rebuilds the list from scratch. Example: initial ["a"] and new ["b", "c"] give ["a",
        // "b", "c"]. A null or empty argument resets it to initialTags, and duplicates are kept.
        selectedTags.clear();
        if (initialTags != null && !initialTags.isEmpty()) {
            selectedTags.addAll(initialTags);
        }
        if (tagList != null && !tagList.isEmpty()) {
            selectedTags.addAll(tagList);
        }
    }

    @Override
    public void onEvent(Object... params) {
        // Passes the event parameters to EventHub with the adapter as the target.
        EventHub.getInstance().dispatchEvent(adapter, params);
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public void onIndexChanged(int index) {
        // Only indexes 1, 2 and 3 schedule the task, 500 ms later. Every other index is ignored.
        if (index == 1 ||  index == 3 || index == 2) {
            handler.postDelayed(new HotResetTask(this), 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument tags seed both lists, so the first load already searches by them.
        if (getArguments() != null) {
            ArrayList<String> tagList = getArguments().getStringArrayList("tag_list");
            if (tagList != null && !tagList.isEmpty()) {
                initialTags.addAll(tagList);
                selectedTags.addAll(tagList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_news, null);
        listContainer  = (RefreshWaterfallListViewContainer) view.findViewById(R.id.container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        adapter = new PostAdapter2(getActivity(), true);
        listView.setAdapter(adapter);
        listContainer.setMargins(0, -1, 0, -1);
        // Load-more stays off until a successful page with items enables it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setWaterfallListViewListener(this);
        // The progress view's refresh listener is built with this fragment as its argument.
        progressView.setOnRefreshListener(new HotRefreshListener(this));
        loadData();
        // Each registration here is matched by a removal in onDestroy.
        EventHub.getInstance().addIndexListener(this);
        EventHub.getInstance().addEventListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    public void reload() {
        // Returns to page 0 and shows the loading state before the request, so its response
        // replaces the list.
        pageIndex = 0;
        progressView.showLoading();
        loadData();
    }

}
