/*
 * Lists the logged-in user's posts in a pull-to-refresh waterfall view. Every load goes through
 * requestPosts with request code 50001, and the reply is handed to a ShowPostListCallback. That
 * callback is created in onCreate before initViews sends the first request. Pull-to-refresh,
 * event-hub index events 1 and 2, and a successful return from request 101 all reload from page 0,
 * while load-more is switched off in initViews.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MyShowActivity extends BaseActivity implements ResultListener, WaterfallListener, IndexListener {
	
	static final String logTag = MyShowActivity.class.getSimpleName();
	
    private DefaultTitleView titleView30;
	
	WaterfallListView waterfallListView;
	
    RefreshWaterfallListViewContainer refreshContainer;

    private RefreshProgressView refreshProgressView;
	
	/**
	 * Page number sent to the server; it starts at 0 and is set back to 0 on every reload.
	 */
	int pageIndex;

    PostAdapter2 showAdapter;

    /**
     * Gets the result and original result on success, and an onStart call on failure.
     */
    private ResultCallback postListCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_show);
        // Registered here and removed in onDestroy, so index events reach only a live instance.
        EventHub.getInstance().addIndexListener(this);
		// Must exist before initViews runs, because initViews sends the first request and its
		// reply is routed to this callback.
		postListCallback = new ShowPostListCallback(this);
		initViews();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }
	
	private void requestPosts(int pageIndex) {
		Map<String, String> params = new HashMap<String, String>();
		// Posts are filtered by the current account's user id, and numbers are sent as strings.
		params.put("user_id", AccountManager.getInstance(this).getUserId());
		params.put("page_index", pageIndex + "");
		params.put("page_size", minApiLevel + "");
		BaseRequest.create(this)
		.setUrl("http://mapp.example/mapi/get_post_list_by_user_id")
		.putParams(params)
		.setMethod("post")
		.setRequestCode(50001)
		.setListener(this).execute();
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String oriResult, Object requestTag) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// Both the refresh and load-more indicators are stopped on every reply, whatever the
		// request, so a failed load does not leave a spinner running.
		waterfallListView.finishRefresh();
		waterfallListView.stopLoadMore();
	    refreshProgressView.hideView();
		switch (requestCode) {
		case 50001:
			if (postListCallback instanceof ResultCallback) {
				postListCallback.onResult(result, oriResult);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int status, int requestCode, String errorMsg) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + errorMsg);
		waterfallListView.finishRefresh();
		waterfallListView.stopLoadMore();
	    refreshProgressView.hideView();
		switch (requestCode) {
		case 50001:
			if (postListCallback instanceof ResultCallback) {
				postListCallback.onStart();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadMore() {
		requestPosts(pageIndex);
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		requestPosts(pageIndex);
	}

	@Override
	public void onIndexChanged(int index) {
		// Index values 1 and 2 both reload the first page; other values are ignored.
		switch (index) {
        case 1:
            pageIndex = 0;
            requestPosts(pageIndex);
            break;
        case 2:
            pageIndex = 0;
            requestPosts(pageIndex);
            break;
        default:
            break;
        }
	}

	@Override
	public void onPullStart() {
		// The last-refresh text is looked up under this class's log tag.
		waterfallListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, logTag), true);
	}

	@Override
	public void onScrollBack() {
	}

	@Override
	public String getPageName() {
		return MyShowActivity.class.getSimpleName();
	}

	@Override
	protected void initViews() {
		titleView30 = (DefaultTitleView) findViewById(R.id.title_view);
        titleView30.setTitle(getString(R.string.my_comments));
        titleView30.setRightItemVisible(true);
        titleView30.setRightItemViewBg(R.drawable.title_publish);
        titleView30.setOnTitleClickListener(new ShowActivityCallback(this));
        showAdapter = new PostAdapter2(this, true);
        refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.pull_refresh_list_container);
        refreshContainer.setMargins(0, 0, 0, 0);
        waterfallListView = refreshContainer.getListView();
        refreshProgressView = refreshContainer.getRefreshProgressView();
        waterfallListView.setWaterfallListViewListener(this);
        // Load-more is turned off here, so only pull-to-refresh reloads the list.
        waterfallListView.setPullLoadEnable(false);
        waterfallListView.setPullRefreshEnable(true);
        waterfallListView.setAdapter(showAdapter);
		requestPosts(pageIndex);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 returning RESULT_OK reloads page 0; other codes, or a cancelled result,
		// change nothing.
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
			    pageIndex = 0;
				requestPosts(pageIndex);
			}
		}
	}
}
