/*
 * Shows a pull-to-refresh list of feed items from the get_feeds endpoint, paging back through
 * older items by the time stamp of the last loaded item. initViews wires up the list, adapter and
 * listeners, then starts the first loadFeeds call. That first call also asks ImageHelper for a
 * cached copy, which arrives in onResult. Every call posts a network request, answered in
 * onSuccess or onError under request code 60005. onPullStart resets mLastTimeStamp to "0" to
 * reload from the top, and onPullEnd sets it from the adapter's items to fetch the next page.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FeedEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.ConstantPrefs;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.FeedListAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FollowActivity extends BaseActivity implements ResultCallback, ResultListener,RefreshStateListener {

	private static final String logTag = FollowActivity.class.getSimpleName();
	FeedListAdapter mAdapter;
	/**
	 * "0" marks the newest page: loadFeeds then sends need_news=1, and onSuccess replaces the
	 * adapter's items instead of appending them.
	 */
	private String mLastTimeStamp = "0";
	private DefaultTitleView titleView16;
	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	/**
	 * Set on the first loadFeeds call and never cleared, so the cached copy is read at most once
	 * for each activity instance.
	 */
	private String signedUrl;

	@Override
	protected void initViews() {
		titleView16 = (DefaultTitleView) findViewById(R.id.titleView16);
		listContainer = (RefreshListViewContainer) findViewById(R.id.listContainer);
		listView = listContainer.getListView();
		progressView = listContainer.getRefreshProgressView();

		Drawable d = getResources().getDrawable(R.drawable.divider_98);
		listView.setDivider(d);
		
		// Loading more stays off until onSuccess or onResult sees a first page with more than five
		// items.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listContainer.setListMargins(0, -1, 0, -1);
		
		titleView16.setTitle(R.string.title_follow);
		titleView16.setOnTitleClickListener(new FollowCloseListener(this));
		
		mAdapter = new FeedListAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(new FollowItemClickListener(this));
		
		loadFeeds();
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 101, RESULT_OK reloads the feed and shows the spinner only if nothing is
		// listed yet; any other result closes this screen.
		if(requestCode == 101){
			if(resultCode == RESULT_OK)
			{
				if(mAdapter.getCount() == 0)
					progressView.showLoading();
				loadFeeds();
			}
			else
				finish();
		}
	}
	
	private void loadFeeds() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("time_stamp", mLastTimeStamp);
		params.put("num", minApiLevel + "");
		if (mLastTimeStamp.equals("0")) {
			params.put("need_news", "1");
		} else {
			params.put("need_news", "0");
		}

		// cached data is shown only before the first request
		if (TextUtils.isEmpty(signedUrl)) {
			signedUrl = UrlBuilder.buildUrl("http://mapp.nailapp.example/mapi/get_feeds",
					params);
			ImageHelper.loadObject(this, signedUrl,
					60005, FeedEntity.class, this);
		}
		
			// Sent on every call, including the first, so fresh data replaces whatever the cache
			// showed.
			BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_feeds").putParams(params)
					.setMethod("post").setRequestCode(60005)
					.setResponseClass(FeedEntity.class).setListener(this).execute();
	}

	@Override
	public void onPullStart() {
		mLastTimeStamp = "0";
		loadFeeds();
	}

	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.info(logTag, "status:" + statusCode + ", requestCode:"
				+ requestCode + ", result:" + result);

		switch (requestCode) {
		case 60005:
			// 设置完成刷新
			listView.finishRefresh();
			// Refresh state is reset on failure too. With no items the empty tip is shown;
			// otherwise load-more is reset so the user can pull again.
			listView.enableLoadMore();
			if (mAdapter.getCount() == 0) {
				listContainer.showEmptyTips();
			} else {
				listView.resetLoadMore();
			}
			break;
		}
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String result,
			String url, Object model) {
		Logger.info(logTag, "status:" + statusCode + ", requestCode:"
				+ requestCode + ", result:" + result);
		switch (requestCode) {
		case 60005:
			// 设置完成刷新
			listView.enableLoadMore();
			listView.finishRefresh();
			progressView.hideView();

			FeedEntity feedListModel = (FeedEntity) model;
			// Items are applied only when handleErrorCode returns true for the response's code and
			// message.
			if (ErrorHandler.handleErrorCode(this, feedListModel.code,
					feedListModel.message)) {
				// feedList为空
				if (feedListModel.feedList == null
						|| feedListModel.feedList.size() == 0) {
					// An empty page ends paging. The footer tip is hidden only when the list has
					// nothing at all.
					listView.disableLoadMore();
					if (mAdapter.getCount() == 0) {
						listContainer.hideFooterTips();
					}
				} else {
					listView.setPullLoadEnable(true);
					if (mLastTimeStamp.equals("0")) {
						// A first page of five or fewer items turns pull-up loading back off: 5
						// items leaves it off, while 6 leaves it on.
						if (feedListModel.feedList.size() <= 5) {
							listView.setPullLoadEnable(false);
						}
						mAdapter.setItems(feedListModel.feedList);
						// Records the refresh time under logTag, which onRefreshFinished reads
						// back for the header text, and clears the follow_update preference.
						RefreshTimePrefs.markRefreshed(this, logTag);
						ConstantPrefs.putBoolean2(FollowActivity.this,
								"follow_update", false);
					} else {
						mAdapter.appendItems(feedListModel.feedList);
					}
					// Stores the raw response under the callback's url so the cache lookup in
					// loadFeeds can return it later.
					ImageHelper.save(this, url, result);
				}
			}
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Object object) {
		switch (requestCode) {
		case 60005:
			listView.finishRefresh();
			progressView.hideView();
			FeedEntity cacheModel = (FeedEntity) object;
			// Cached data follows the same five-item rule as a fresh first page, then replaces the
			// list.
			if (cacheModel.feedList.size() <= 5) {
				listView.setPullLoadEnable(false);
			}
			mAdapter.setItems(cacheModel.feedList);
			break;
		}
	}

	@Override
	public void onPullEnd() {
		// use the time stamp of the last item that has one
		for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
			FeedEntity.Feed f = mAdapter.getItems().get(i);
			if (!TextUtils.isEmpty(f.timeStamp) && !f.timeStamp.equals("0")) {
				mLastTimeStamp = f.timeStamp;
				break;
			}
		}
		loadFeeds();
	}

	@Override
	public void onRefreshFinished() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, logTag), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow);
		// initViews looks views up by id, so it has to run after setContentView.
		initViews();
	}
}
