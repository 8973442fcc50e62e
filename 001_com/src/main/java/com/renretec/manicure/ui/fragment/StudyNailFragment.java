/*
 * Searches course posts and shows them in a refreshable, paged list with a search box as its
 * header. requestSearch posts searchKey, joined with searchExtra when set, the post type (slide
 * for postTypeIndex 0, video otherwise) and the current page; onSuccess replaces the list on page
 * 0, appends later pages and advances pageId. Pull-down resets pageId to 0 and pull-up asks for
 * the next page through the RefreshStateListener callbacks. The fragment is registered with
 * EventHub from onCreate to onDestroy and passes each event it gets back to EventHub with its
 * adapter.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchNailCourseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.PostFeedAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class StudyNailFragment extends BaseFragment implements ResultListener, EventListener,
        RefreshStateListener {

    private static final String TAG = StudyNailFragment.class.getSimpleName();

    private RefreshListViewContainer listContainer;
    private RefreshListView listView;
    private RefreshProgressView progressView;

    private PostFeedAdapter adapter;
    private String searchKey;
    /**
     * When non-empty it follows searchKey after one space; e.g. key "red" and extra "short" send
     * "red short".
     */
    String searchExtra;
    /**
     * 0 asks for slide posts and any other value for video; it also suffixes the refresh-time key,
     * so each type keeps its own last-refresh time.
     */
    private int postTypeIndex;
    EditText searchEdit;

    final void requestSearch() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pool", "post");
        if (TextUtils.isEmpty(searchExtra)) {
            params.put("search_key", searchKey);
        } else {
            params.put("search_key", searchKey + " " + searchExtra);
        }
        params.put("post_type", postTypeIndex == 0 ? "slide" : "video");
        params.put("page_index", String.valueOf(pageId));
        params.put("page_size", String.valueOf(type));
        BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/search")
                .putParams(params).setMethod("post").setRequestCode(130004)
                .setResponseClass(SearchNailCourseEntity.class).setListener(this).execute();

    }

    /**
     * Going back to page 0 makes the next reply replace the list instead of appending, and
     * load-more is off while it loads.
     */
    @Override
    public void onPullStart() {
        pageId = 0;
        listView.setPullLoadEnable(false);
        requestSearch();
    }

    /**
     * Ends the refresh, keeps pull-down available but turns load-more off, and shows empty tips
     * only when nothing is listed.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 130004:
                listView.finishRefresh();
                listView.enableLoadMore();
                progressView.hideView();
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(true);
                listView.resetLoadMore();
                if (adapter.getCount() == 0) {
                    listContainer.showEmptyTips();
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
            case 130004:
                listView.finishRefresh();
                listView.enableLoadMore();
                progressView.hideView();
                SearchNailCourseEntity data = (SearchNailCourseEntity) response;
                // A reply whose code isn't 1 is dropped after the refresh ends, keeping the
                // current items and pageId.
                if (data.code != 1) {
                    return;
                }
                // An empty page 0 clears the list and hides footer tips; an empty later page stops
                // load-more.
                if (data.postList == null || data.postList.size() == 0) {
                    if (pageId == 0) {
                        adapter.clearItems();
                        listContainer.hideFooterTips();
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    return;
                }
                if (pageId == 0) {
                    adapter.setItems(data.postList);
                    RefreshTimePrefs.markRefreshed(getActivity(), TAG + postTypeIndex);
                    // A first page under 6 posts disables load-more; e.g. 5 posts disable it,
                    // while 6 leave it as it was.
                    if (data.postList.size() < 6) {
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    adapter.appendItems(data.postList);
                }
                pageId++;
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventHub.getInstance().addEventListener(this);
    }

    /**
     * Hands every event's arguments back to EventHub with the adapter; adapter is null until
     * onCreateView runs.
     */
    @Override
    public void onEvent(Object... args) {
        EventHub.getInstance().dispatchEvent(adapter, args);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        listContainer = new RefreshListViewContainer(getActivity());
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        listContainer.setListMargins(0, -1, 0, -1);
        View headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_study_nail_search, null);
        searchEdit = (EditText) headView.findViewById(R.id.search_edit_text);

        // Added as not selectable, so the search row doesn't act as a list item.
        listView.addHeaderView(headView, null, false);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Starting at page 0 makes the first search fill the list rather than append.
        pageId = 0;
        adapter = new PostFeedAdapter(getActivity());
        listView.setAdapter(adapter);
        progressView.setOnRefreshListener(new StudyNailRefreshListener(this));
        requestSearch();

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        listView.setRefreshListener(this);
        return listContainer;
    }

    /**
     * Requests the page after the last one added, since onSuccess already advanced pageId.
     */
    @Override
    public void onPullEnd() {
        requestSearch();
    }

    /**
     * Reads the refresh time under the same key that onSuccess marks for page 0.
     */
    @Override
    public void onRefreshFinished() {
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), TAG + postTypeIndex),
                true);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Unregisters the listener added in onCreate, so events stop reaching this fragment and its
     * adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeEventListener(this);
    }

}
