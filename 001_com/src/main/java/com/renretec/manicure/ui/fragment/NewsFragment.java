/*
 * Shows a paged waterfall list of posts, fetched from the hot-shows endpoint or, when searchTags
 * is non-empty, from the search endpoint. loadData builds each request from the shared pageIndex
 * and searchTags. onSuccess and onError pick up the reply by its request code, update the adapter,
 * empty view and load-more footer, and advance pageIndex only after a non-empty page. onRefresh
 * and resetAndReload set pageIndex back to 0 first, while onLoadMore keeps it. onCreateView
 * creates the views and adapter that every callback uses, registers with EventHub and starts the
 * first load; onDestroy removes the EventHub listeners.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class NewsFragment extends BaseFragment implements ResultListener, WaterfallListener, EventListener, IndexListener {

    /**
     * Besides logging, TAG is the key under which RefreshTimePrefs stores the last refresh, read
     * back in onPullStart.
     */
    private static final String TAG = NewsFragment.class.getSimpleName();

    private PostAdapter2 adapter;

    private RefreshWaterfallListViewContainer refreshContainer;
    private WaterfallListView listView;
    private RefreshProgressView progressView;

    /**
     * Tags from the fragment arguments, kept apart so updateTags can put them back in front of
     * newly chosen tags each time it rebuilds searchTags.
     */
    private List<String> initialTags = new ArrayList<String>();
    private List<String> searchTags = new ArrayList<String>();

    /**
     * Zero-based page to request next: reset to 0 for a fresh load and increased in onSuccess
     * after each non-empty page.
     */
    int pageIndex;
    /**
     * Sent as page_size on every request, hot list or search.
     */
    private int pageSize = 21;
    
    /**
     * Used only to delay the reload scheduled in onIndexChanged.
     */
    private Handler handler = new Handler();
    
    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        return fragment;
    }
    
    /**
     * Sends a POST whose request code tells onSuccess which entity parses the reply: 20002 for the
     * hot list, 130001 for the search.
     */
    final void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", Integer.toString(pageIndex));
        params.put("page_size", Integer.toString(pageSize));
        BaseRequest request = BaseRequest.create(getActivity());
        String url = "http://mapp.nailapp.example/mapi/get_hot_shows";
        int requestCode = 20002;
        if (!searchTags.isEmpty()) {
            // search posts by the selected tags instead of the hot list
            url = "http://mapp.nailapp.example/mapi/search";
            requestCode = 130001;
            String searchKey = "";
            // Joins the tags with a trailing space each and trims the last one off, so
            // ["red","gel"] becomes search_key "red gel"; duplicates are kept.
            Iterator<String> iter = searchTags.iterator();
            while (iter.hasNext()) {
                searchKey += iter.next() + " ";
            }
            params.put("search_key", searchKey.trim());
            params.put("pool", "post");
            params.put("order", "post_id");
        } else {
            params.put("theme_id", "0");
        }
        // The fragment is the listener, so the reply comes back to onSuccess or onError carrying
        // the request code set here.
        request.setUrl(url).putParams(params).setMethod("post").setRequestCode(requestCode).setListener(this).execute();
    }

    @Override
    public void onRefresh() {
        // listView is null until onCreateView has run, so a refresh before that does nothing.
        if (listView != null) {
            pageIndex = 0;
            loadData();
        }
    }

    @Override
    public void onError(int status, int requestCode, String responseCache) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + responseCache);
        // Both request codes get the same handling: stop the header and footer animations, then
        // show the empty view only if nothing is listed, or otherwise mark only the load-more as
        // failed so the shown items stay.
        switch (requestCode) {
        case 20002:
        case 130001:
            listView.finishRefresh();
            listView.stopLoadMore();
            progressView.hideView();
            if (adapter.getCount() == 0) {
                refreshContainer.showEmptyView();
            } else {
                listView.onLoadMoreFailed();
            }
            break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String lastResult, Object object) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        listView.finishRefresh();
        listView.stopLoadMore();
        progressView.hideView();
        // For any other request code posts stays null and errorCode stays 0, so the reply falls
        // into the error branch below.
        ArrayList<PostEntity.Post> posts = null;
        int errorCode = 0;
        switch (requestCode) {
        case 20002:
            PostEntity postEntity = new PostEntity(result);
            posts = postEntity.postList;
            errorCode = postEntity.code;
            break;
        case 130001:
            SearchNailCourseEntity searchEntity = new SearchNailCourseEntity(result);
            posts = searchEntity.postList;
            errorCode = searchEntity.code;
        }
        // Any code other than 1 empties the list and shows the retry message.
        if (errorCode != 1) {
            if (adapter.getCount() != 0) {
                adapter.clearItems();
            }
            refreshContainer.showMessageWithIcon(refreshContainer.getContext().getString(R.string.str_err_try_again), R.drawable.ic_common_tips);
        } else if (posts != null && posts.size() != 0) {
            listView.setPullLoadEnable(true);
            progressView.hideView();
            if (pageIndex == 0) {
                // A first page of 5 or fewer posts turns load-more off; with 4 posts no footer
                // load is offered, while a first page of 6 to 21 posts keeps it on.
                if (posts.size() <= 5) {
                    listView.setPullLoadEnable(false);
                }
                adapter.setItems(posts);
                RefreshTimePrefs.markRefreshed(getActivity(), TAG);
            } else {
                adapter.appendItems(posts);
            }
            // Only a non-empty page advances the index, so after an error or empty reply the next
            // load-more asks for the same page.
            pageIndex++;
        } else {
            // An empty reply with nothing listed shows a blank message; with items already shown
            // it means the end was reached, so load-more is turned off.
            if (adapter.getCount() == 0) {
                refreshContainer.showMessageWithIcon("", 0);
            } else {
                listView.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Rebuilds searchTags as initialTags followed by newSearchTags. It starts no load; the next
     * loadData call uses the new tags.
     */
    public void updateTags(ArrayList<String> newSearchTags) {
        searchTags.clear();
        if (initialTags != null && !initialTags.isEmpty()) {
            searchTags.addAll(initialTags);
        }
        if (newSearchTags != null && !newSearchTags.isEmpty()) {
            searchTags.addAll(newSearchTags);
        }
    }

    @Override
    public void onEvent(Object... objectParams) {
        // Hands every event received from EventHub to the adapter through EventHub's
        // dispatchEvent.
        EventHub.getInstance().dispatchEvent(adapter, objectParams);
    }

    @Override
    public void onIndexChanged(int index) {
        // Indexes 1, 2 and 3 schedule a NewsReloadTask on the handler 500 ms later; every other
        // index is ignored.
        if (index == 1 || index == 3 || index == 2) {
            handler.postDelayed(new NewsReloadTask(this), 500L);
        }
    }
    
    @Override
    public void onScrollBack() {
    }

    @Override
    public void onInit() {
        super.onInit();
        if (statsEnabled) {
            statsEnabled = false;
        }
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Uses progressView, so onCreateView must have run before this is called.
     */
    public void resetAndReload() {
        pageIndex = 0;
        progressView.showLoading();
        loadData();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "tag_list" argument seeds both lists, so the very first load is already a
        // search.
        if (getArguments() != null) {
            ArrayList<String> tagList = getArguments().getStringArrayList("tag_list");
            if (tagList != null && !tagList.isEmpty()) {
                initialTags.addAll(tagList);
                searchTags.addAll(tagList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied; the
        // class-level SuppressLint covers this.
        View view = inflater.inflate(R.layout.fragment_news, null);
        refreshContainer = (RefreshWaterfallListViewContainer) view.findViewById(R.id.news_list_container);
        listView = refreshContainer.getListView();

        progressView = refreshContainer.getRefreshProgressView();

        adapter = new PostAdapter2(getActivity(), true);

        listView.setAdapter(adapter);

        refreshContainer.setMargins(0, -1, 0, -1);
        
        // Load-more starts off; onSuccess turns it on once a page with posts arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setWaterfallListViewListener(this);
        progressView.setOnRefreshListener(new NewsRefreshListener(this));

        pageIndex = 0;
        // The first load starts only after the adapter is attached, because the callbacks read
        // adapter and listView.
        loadData();
        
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
    
    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onPullStart() {
        // Shows the time stored under TAG by markRefreshed in onSuccess.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), TAG), true);
    }

}
