/*
 * Shows the posts a user has liked in a waterfall list with pull-to-refresh and paging. The first
 * load reads a cached PostEntity keyed by a signed URL, delivered through onResult. The same load
 * also always sends a POST with request code 50004. onSuccess passes that response to
 * handleResponse, which parses it, fills or extends the adapter, advances pageIndex and caches the
 * raw JSON. pageIndex is the state shared by every path: at 0 the next response replaces the list,
 * otherwise it is appended. Pull-to-refresh, the refresh view, result code 101 and event index 14
 * all reset it to 0 and reload.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 用户的赞Activity
 * 
 */
public class PersonLikeActivity extends BaseActivity implements ResultCallback, ResultListener, WaterfallListener, IndexListener {
    /**
     * Used as the log tag and as the key under which the last refresh time is stored and read.
     */
    private static final String TAG = PersonLikeActivity.class.getSimpleName();

    private DefaultTitleView titleView;
    private String userId;
    private WaterfallListView listView;
    private PostAdapter2 adapter;
    private PostEntity postEntity;
    /**
     * Next page to request. It is advanced only after a non-empty page is shown, so a failed or
     * empty load leaves it in place.
     */
    private int pageIndex;
    /**
     * Cache key, built once from the first request's parameters. Once it is set, later loads skip
     * the cache read.
     */
    private String signedUrl;
    private RefreshWaterfallListViewContainer refreshContainer;
    private RefreshProgressView refreshProgressView;

    @Override
    public String getPageName() {
        return PersonLikeActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_like_layout);
        // Registered before the user id check, so the removal in onDestroy always has a matching
        // add.
        EventHub.getInstance().addIndexListener(this);
        userId = getIntent().getStringExtra("user_id");
        // Without a user id no views are bound and no request is sent.
        if (userId != null) {
            initViews();
            loadPosts(userId, pageIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.person_like_title_bar));
        titleView.setOnTitleClickListener(new PersonLikeActivityListener(this));

        refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.layout_refresh);
        listView = refreshContainer.getListView();
        listView.setWaterfallListViewListener(this);
        // Load-more stays off until handleResponse sees a first page with more than five posts.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        refreshProgressView = refreshContainer.getRefreshProgressView();
        refreshProgressView.setOnRefreshListener(new PersonLikeRefreshListener(this));

        adapter = new PostAdapter2(this);
        listView.setAdapter(adapter);
    }

    private void loadPosts(String userId, int pageIndex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("page_index", "" + pageIndex);
        params.put("page_size", "" + minApiLevel);

        // Only the first call reads the cache. The cached result arrives via onResult, while the
        // network request below is sent anyway, so cached posts can show first and then be
        // replaced.
        if (TextUtils.isEmpty(signedUrl)) {
            signedUrl = UrlBuilder.buildUrl("http://api.example/mapi/get_user_like_list", params);
            ImageHelper.loadObject(this, signedUrl, 50004, PostEntity.class, this);
        }

        // Request code 50004 is the value onSuccess and onError switch on.
        BaseRequest.create(this).setUrl("http://api.example/mapi/get_user_like_list").putParams(params).setMethod("post")
                .setRequestCode(50004).setListener(this).execute();
    }

    private void handleResponse(String json, String signedUrl) {
        postEntity = new PostEntity(json);
        // On an error code, page 0 shows the empty view and later pages mark load-more as failed.
        // pageIndex is unchanged, so a retry asks for the same page.
        if (!ErrorHandler.handleErrorCode(this, postEntity.code, postEntity.message)) {
            if (pageIndex == 0) {
                refreshContainer.showEmptyView();
            } else {
                listView.onLoadMoreFailed();
            }
            return;
        } else if (postEntity.postList == null || postEntity.postList.size() == 0) {
            // An empty or missing list ends paging. On page 0 the adapter is emptied, an
            // empty-state message is shown and the cached copy is dropped, so the cache read
            // cannot bring old posts back.
            listView.setFooterNoMore();

            if (pageIndex == 0) {
                if (adapter.getCount() != 0) {
                    adapter.clearItems();
                }
                adapter.clearItems();
                // The own-likes message is used only when someone is signed in and that id equals
                // the viewed user; in every other case the generic message is shown.
                if (!TextUtils.isEmpty(AccountManager.getInstance(PersonLikeActivity.this).getUserId())) {
                    if (userId.equals(AccountManager.getInstance(PersonLikeActivity.this).getUserId())) {
                        refreshContainer.showMessageWithIcon(getString(R.string.feedback_nolike_tip_text), R.drawable.emptypageicon);
                    } else {
                        refreshContainer.showMessageWithIcon(getString(R.string.personlike_nolike_text), R.drawable.emptypageicon);
                    }
                } else {
                    refreshContainer.showMessageWithIcon(getString(R.string.personlike_nolike_text), R.drawable.emptypageicon);
                }

                ImageHelper.remove(this, this.signedUrl);
            }

            return;
        }

        listView.setPullLoadEnable(true);
        if (pageIndex == 0) {
            // A first page of five or fewer posts is treated as the whole list. For example, 5
            // posts keeps load-more off, while 6 leaves it on.
            if (postEntity.postList.size() <= 5) {
                listView.setPullLoadEnable(false);
            }
            refreshProgressView.hideView();
            // Stores the refresh time under TAG; onPullStart shows it in the header.
            RefreshTimePrefs.markRefreshed(this, TAG);
            adapter.setItems(postEntity.postList);
        } else {
            adapter.appendItems(postEntity.postList);
        }
        // After page 0 is shown this becomes 1, so the next onLoadMore asks for page 1.
        ++pageIndex;
        // The JSON is cached under the URL the callback supplied, not the field, because the
        // parameter shadows it.
        ImageHelper.save(this, signedUrl, json);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response replace the items instead of appending them.
        pageIndex = 0;
        loadPosts(userId, pageIndex);
    }

    @Override
    public void onError(int method, int statusCode, String json) {
        Logger.info(TAG, "status:" + method + ", requestCode:" + statusCode + ", result:" + json);
        // Both indicators are stopped whichever gesture started the load.
        listView.finishRefresh();
        listView.stopLoadMore();
        refreshProgressView.hideView();

        // The second argument is what is compared with the request code 50004.
        switch (statusCode) {
            case 50004:
                if (pageIndex == 0) {
                    // On page 0, items already shown, for example from the cache, stay visible;
                    // the empty view appears only when the list is empty.
                    if (adapter.getCount() == 0) {
                        refreshContainer.showEmptyView();
                    }
                } else {
                    listView.onLoadMoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int method, int statusCode, String json, String signedUrl, Object obj) {
        Logger.info(TAG, "status:" + method + ", requestCode:" + statusCode + ", result:" + json);
        listView.finishRefresh();
        listView.stopLoadMore();
        refreshProgressView.hideView();

        switch (statusCode) {
            case 50004:
                handleResponse(json, signedUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Cache delivery. Items are set only for code 1 with a non-empty list, and pageIndex is not
     * touched, so the network response for page 0 still replaces them.
     */
    @Override
    public void onResult(int id, Object obj) {
        postEntity = (PostEntity) obj;
        if (postEntity.code == 1 && postEntity.postList != null && postEntity.postList.size() != 0) {
            adapter.setItems(postEntity.postList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 101 with RESULT_OK reloads from the first page.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            // Event index 14 reloads from page 0, and is ignored when there is no user id.
            case 14:
                if (userId == null) {
                    break;
                }
                pageIndex = 0;    //页码置为0
                loadPosts(userId, pageIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as already advanced by handleResponse, which is the page after the last
        // one shown.
        loadPosts(userId, pageIndex);
    }

    @Override
    public void onPullStart() {
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
    }

    @Override
    public void onScrollBack() {
    }
}
