/*
 * Shows a pull-to-refresh list of topic posts beneath a header of topics, and loads both from the
 * server when the screen opens. initData wires up the list, header and adapter. loadData then
 * sends two independent POST requests, whose replies come back through onSuccess or onError, told
 * apart by request code. The shared pageIndex counter drives paging: a pull-down resets it to 0
 * and replaces the rows, a pull-up asks for its current value and appends, and each non-empty page
 * advances it. Tapping a row hands the loaded rows to PostCache and opens the detail screen at
 * that row.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DiscoverTopicListEntity;
import com.renretec.manicure.entity.TopicPostListEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.adapter.TopicPostAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.ui.view.TopicHeaderView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, ResultListener, RefreshStateListener {

	/**
	 * Also keys the stored last-refresh time, which is written on a first-page success and read
	 * back when a refresh finishes.
	 */
	private String tag = TopicActivity.class.getSimpleName().toString();
	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	private TopicHeaderView headerView;

	private TopicPostAdapter postAdapter;
	private TopicPostListEntity postListEntity;

	private void initTitleBar() {
		DefaultTitleView titleView = (DefaultTitleView) findViewById(R.id.title_bar);
		titleView.setOnTitleClickListener(new TopicActivityCallback(this));
	}

	@Override
	protected void initData() {
		initTitleBar();

		listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
		listView = listContainer.getListView();
		progressView = listContainer.getRefreshProgressView();

		listContainer.setListMargins(0, -1, 0, -1);

		headerView = (TopicHeaderView) View.inflate(this, R.layout.view_header_topic, null);
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set; passing false keeps the header from being
		// selectable.
		listView.addHeaderView(headerView, null, false);
		postAdapter = new TopicPostAdapter(this);
		listView.setAdapter(postAdapter);

		// Loading more stays off until a non-empty page shows there may be further rows.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(this);

		listView.setRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		initData();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before the first successful load, or after an empty first page, are ignored.
		if (postAdapter.getCount() == 0) {
			return;
		}

		// post_position is an index into the rows of every loaded page, so they are handed over
		// before navigating.
		PostCache.replacePosts(postAdapter.getItems());

		Bundle bundle = new Bundle();
		// Subtracting 2 turns a list position into a row index, so the row at position 2 is sent
		// as post_position 0.
		bundle.putInt("post_position", position - 2);
		NavUtils.startActivityWithBundle(this, PostDetailActivity.class, bundle);
	}

	private void loadData() {
		requestTopicList();
		requestTopicPostList();
	}

	private void requestTopicList() {
		Map<String, String> params = new HashMap<>();
		params.put("page_index", "" + pageIndex);
		params.put("page_size", "" + pageSize);
		BaseRequest.create(this).setMethod("post").setUrl("http://mapp.app.example/mapi/get_topic_list").putParams(params)
				.setRequestCode(20035).setListener(this).execute();
	}

	private void requestTopicPostList() {
		Map<String, String> params = new HashMap<>();
		params.put("page_index", "" + pageIndex);
		params.put("page_size", "" + pageSize);
		BaseRequest.create(this).setMethod("post").setUrl("http://mapp.app.example/mapi/get_topic_post_list").putParams(params)
				.setRequestCode(20042).setListener(this).execute();
	}

	@Override
	public void onPullStart() {
		// Resetting to 0 first makes the reply take the first-page branch in onSuccess, which
		// replaces rows instead of appending them; the topic header is not reloaded.
		pageIndex = 0;
		requestTopicPostList();
	}

	@Override
	public void onError(int status, int requestCode, String msg) {
		// Both request codes land here on failure, so the refresh and progress indicators stop
		// whichever request failed.
		listView.finishRefresh();
		progressView.hideView();
		Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + msg);
		NavUtils.showToast(this, (CharSequence) msg);
	}

	@Override
	public void onSuccess(int status, int requestCode, final String result, String url, Object data) {
		Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode) {
		case 20035:
			DiscoverTopicListEntity entity = new DiscoverTopicListEntity(result);
			// The header is filled only when handleErrorCode accepts the reply's code and message.
			if (ErrorHandler.handleErrorCode(this, entity.code, entity.message) && headerView != null) {
				headerView.setTopicList(entity);
			}
			break;
		case 20042:
			// Only the post-list reply stops the refresh and progress indicators; a topic reply
			// leaves them as they are.
			listView.finishRefresh();
			progressView.hideView();
			postListEntity = new TopicPostListEntity(result);
			if (!ErrorHandler.handleErrorCode(this, postListEntity.code, postListEntity.message)) {
				break;
			}

			// A missing or empty list ends paging. On the first page it also clears old rows and
			// shows the no-more-data footer; on a later page the rows already shown stay.
			if (postListEntity.postList == null || postListEntity.postList.size() == 0) {
				// disable view more
				listView.disableLoadMore();
				if (pageIndex == 0) {
					if (postAdapter.getCount() != 0) {
						postAdapter.clearItems();
					}
					listContainer.showFooterTips(getString(R.string.no_more_data), R.drawable.blank_no_feed);
				}
				return;
			}

			listView.setPullLoadEnable(true);
			if (pageIndex == 0) {
				// A first page shorter than pageSize cannot be followed by another, so
				// pull-to-load is switched back off.
				if (postListEntity.postList.size() < pageSize) {
					listView.setPullLoadEnable(false);
				}
				RefreshTimePrefs.markRefreshed(this, tag);
				postAdapter.setItems(postListEntity.postList);
			} else {
				postAdapter.appendItems(postListEntity.postList);
			}
			// Advanced only for a non-empty page, so after a first-page reply pageIndex moves from
			// 0 to 1 and the next onPullEnd asks for page 1 and appends it.
			pageIndex++;

			break;
		}
	}

	@Override
	public void onPullEnd() {
		// Asks for the page that pageIndex already points at, since onSuccess advanced it after
		// the last page arrived.
		requestTopicPostList();
	}

	@Override
	public void onRefreshFinished() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, tag), true);
	}

	@Override
	public String getPageName() {
		return tag;
	}
}
