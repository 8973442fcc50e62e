/*
 * Shows the signed-in account's album posts in a pull-to-refresh waterfall list, fetched by a POST
 * that sends the account's user id as host_id. onCreate sets the result callback and optional user
 * info before initViews, which wires the list and starts the first load. Later reloads come from a
 * pull-down, an EventHub index change to 4, 5 or 6, or a result of request 101 with RESULT_OK.
 * Both network outcomes end the list's refresh and load-more states and hide the progress view
 * before request 40001 goes on to the callback. The activity registers with EventHub in onCreate
 * and unregisters in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.ui.adapter.MyAlbumAdapter;
import com.renretec.manicure.ui.view.CreatePostDialog;
import com.renretec.manicure.ui.view.DialogMode;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MyAlbumActivity extends BaseActivity implements ResultListener, WaterfallListener, IndexListener {

	/**
	 * Besides logging, this is the key under which RefreshTimePrefs looks up the last-refresh text
	 * in onPullStart.
	 */
	final static String TAG = MyAlbumActivity.class.getSimpleName();

	private ResultCallback callback;

	private UserInfoEntity userInfo;

	CreatePostDialog menuDialog;

	/**
	 * Builds a cancellable dialog in menu mode, keeps it in menuDialog and posts
	 * AlbumPermissionRunnable to the UI thread; this method never calls show() on the dialog
	 * itself.
	 */
	final void showMenuDialog() {
		menuDialog = new CreatePostDialog(this);
		menuDialog.setCancelable(true);
		menuDialog.mode = DialogMode.menu;
		runOnUiThread(new AlbumPermissionRunnable(this));
	}

	private void loadAlbums() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("host_id", AccountManager.getInstance(this).getUserId());
		// Request code 40001 is the value onSuccess and onError switch on, so all three places
		// must change together.
		BaseRequest.create(this)
				.setUrl("http://mapp.nailapp.example/mapi/show_collects")
				.putParams(map).setMethod("post")
				.setRequestCode(40001)
				.setListener(this).execute();
	}

	WaterfallListView listView;
	MyAlbumAdapter adapter;
	RefreshWaterfallListViewContainer container;

	private RefreshProgressView progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_album);
		// This must run before initViews, because initViews starts loadAlbums and its results are
		// handed to this callback.
		callback = new AlbumLoadCallback(this);
		// The value is null when the intent has no "user" extra; initViews passes it to the
		// adapter only when it is present.
		userInfo = (UserInfoEntity) getIntent().getSerializableExtra("user");
		EventHub.getInstance().addIndexListener(this);
		initViews();
	}

	@Override
	public void onRefresh() {
		loadAlbums();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		// These three calls run for every request code, so the list never stays stuck in a
		// refreshing or loading state after a failure.
		listView.finishRefresh();
		listView.stopLoadMore();
		progressView.hideView();
		switch (requestCode) {
		case 40001:
			// instanceof is false for a null reference, so the callback is skipped until onCreate
			// has assigned it.
			if (callback instanceof ResultCallback) {
				callback.onStart();
			}
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String dataKey, Object rawData) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		listView.finishRefresh();
		listView.stopLoadMore();
		progressView.hideView();
		switch (requestCode) {
		case 40001:
			if (callback instanceof ResultCallback) {
				callback.onResult(result, dataKey);
			}
			break;
		}
	}

	@Override
	public void onIndexChanged(int index) {
		// Only these three index values trigger a reload; any other index is ignored.
		if (index == 6 || index == 4 || index == 5) {
			loadAlbums();
		}
	}

	@Override
	public void onScrollBack() {

	}

	@Override
	public void onPullStart() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void initViews() {
		container = (RefreshWaterfallListViewContainer) findViewById(R.id.view_account);
		listView = container.getListView();
		progressView = container.getRefreshProgressView();
		findViewById(R.id.ll_back).setOnClickListener(
				new AlbumBackClickListener(this));
		findViewById(R.id.rl_refresh).setOnClickListener(
				new AlbumRefreshClickListener(this));
		adapter = new MyAlbumAdapter(this);
		if (userInfo != null) {
			adapter.setUserInfo(userInfo);
		}
		listView.setWaterfallListViewListener(this);
		// Pull-up paging is disabled and only pull-down refresh is enabled, which is why
		// onLoadMore has no body.
		listView.setPullLoadEnable(false);
		listView.showFooterLoading();
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		// The first load starts only after the adapter is attached, so the callback has a list to
		// fill.
		loadAlbums();
	}

	@Override
	public String getPageName() {
		return MyAlbumActivity.class.getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request 101 returning RESULT_OK reloads the albums; a cancelled result or any other
		// code is left to the superclass.
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				loadAlbums();
			}
			break;
		}
	}

}
