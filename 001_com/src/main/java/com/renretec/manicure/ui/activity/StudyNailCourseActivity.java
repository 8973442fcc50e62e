/*
 * Lists nail course posts from a paged search whose query always starts with two entries from a
 * tag string array, optionally followed by the user's keyword. onCreate wires the list and search
 * views, builds the adapter and the query prefix, then sends the first search. Pull-to-refresh
 * restarts from page 0, and pull-up loads the next page. Each result arrives in onSuccess or
 * onError, which restore the list controls and then replace, append or clear the adapter items
 * while advancing pageIndex.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchNailCourseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragmentActivity;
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

public class StudyNailCourseActivity extends BaseFragmentActivity implements ResultListener, EventListener, RefreshStateListener {
    private static final String tag = StudyNailCourseActivity.class.getSimpleName();
    
    private PostFeedAdapter adapter;

    private RefreshProgressView progressView;

    private RefreshListViewContainer listContainer;

    private RefreshListView listView;

    String searchKeyword = "";

    EditText searchInput;

    /**
     * Holds the first two entries of study_tag_info joined by a space; initAdapter sets it, so
     * searchCourses must not run before that.
     */
    private String searchPrefix;

    private void initAdapter() {
        String[] tagInfo = getResources().getStringArray(R.array.study_tag_info);
        searchPrefix = tagInfo[0] + " " + tagInfo[1];

        adapter = new PostFeedAdapter(StudyNailCourseActivity.this);

        listView.setAdapter(adapter);
    }

    /**
     * The query is the prefix alone when searchKeyword is empty, and otherwise the prefix, a space
     * and the keyword; with prefix "a b" and keyword "gel" it is "a b gel". pageIndex counts the
     * pages already loaded, so it is also the index of the page to request.
     */
    final void searchCourses() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pool", "post");
        params.put("search_key", TextUtils.isEmpty(searchKeyword) ? searchPrefix : searchPrefix + " " + searchKeyword);
        params.put("post_type", "slide"); // 指定post_type类型
        params.put("page_index", String.valueOf(pageIndex)); //显示的页号
        params.put("page_size", String.valueOf(pageSize));// 单页显示条目数
        Logger.logMap(params);
        BaseRequest.create(this).setUrl("http://api.nailshop.example/mapi/search").putParams(params).setMethod("post").setRequestCode(130004).setResponseClass(SearchNailCourseEntity.class).setListener(this).execute();
    }


    @Override
    public void onPullStart() {
        // Restarting from page 0 with load-more disabled keeps a pull-up from requesting a later
        // page while the first page reloads.
        pageIndex = 0;
        listView.setPullLoadEnable(false);
        searchCourses();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 130004:

                listView.finishRefresh();
                listView.enableLoadMore();
                progressView.hideView();
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(true);
                listView.resetLoadMore();

                // Empty tips appear only when nothing has been loaded; items already shown stay in
                // place after a failure.
                if (adapter.getCount() == 0) {
                    listContainer.showEmptyTips();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String requestBodyString, Object data) {
        Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 130004:
                listView.finishRefresh();
                listView.enableLoadMore();
                progressView.hideView();

                // 处理search结果
                SearchNailCourseEntity entity = (SearchNailCourseEntity) data;

                // A code other than 1 only stops the refresh indicators and leaves the items and
                // pageIndex unchanged.
                if (entity.code == 1) {
                    if (entity.postList != null && entity.postList.size() != 0) {
                        if (pageIndex == 0) {

                            adapter.setItems(entity.postList);

                            RefreshTimePrefs.markRefreshed(this, tag);

                            // A first page with fewer than 6 items is treated as the whole result,
                            // so load-more stays off; 6 or more items enable it.
                            if (entity.postList.size() < 6) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                        } else {
                            adapter.appendItems(entity.postList);
                        }

                        // pageIndex advances only after a non-empty page, so an empty or failed
                        // response retries the same page.
                        pageIndex++;
                    } else {

                        // An empty first page clears the list; an empty later page means there are
                        // no more pages, so load-more is turned off.
                        if (pageIndex == 0) {
                            adapter.clearItems();
                            listContainer.hideFooterTips();
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Object... args) {
        // Forwards all event arguments to the adapter.
        EventHub.getInstance().dispatchEvent(adapter, args);
    }

    @Override
    public void onPullEnd() {
        searchCourses();
    }

    @Override
    public void onRefreshFinished() {
        // The header shows the last refresh time, which markRefreshed stores under tag.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, tag), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_nail_course);
        getWindow().setBackgroundDrawable(null);

        // The order matters: initData finds listView, which initAdapter needs, and initAdapter
        // sets searchPrefix, which searchCourses uses.
        initData();

        initAdapter();

        searchCourses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeEventListener(this);
    }

    @Override
    protected void initData() {
        findViewById(R.id.search_box_parent_non_fucos).requestFocus();

        searchInput = (EditText) findViewById(R.id.search_word_box);
        listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();

        listContainer.setListMargins(0, -1, 0, -1);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(this);
        progressView.setOnRefreshListener(new StudyNailCourseRefreshListener(this));

        searchInput.setOnEditorActionListener(new StudyNailCourseSearchListener(this));
        findViewById(R.id.cancel_btn).setOnClickListener(new StudyNailCourseCloseListener(this));
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
