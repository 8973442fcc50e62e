/*
 * Lists the current user's album collections in a pull-to-refresh waterfall view backed by the
 * show_collects endpoint with request code 40001. loadAlbums runs on view creation, on a pull-down
 * through onRefresh, and when EventHub reports index 4, 5 or 6. onSuccess and onError stop the
 * list's refresh indicators and pass the outcome to albumCallback, a MyAlbumRequestCallback built
 * around this fragment. The fragment adds itself to EventHub in onCreateView and removes itself in
 * onDestroy. Pull-up loading is disabled, and onLoadMore does nothing.
 */
package com.renretec.manicure.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.ui.BaseFragment;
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

public class MyAlbumFragment extends BaseFragment implements ResultListener, WaterfallListener, IndexListener {

	// log tag
	static final String TAG = MyAlbumFragment.class.getSimpleName();
	// root view
	private View rootView;
	// list
	RefreshWaterfallListViewContainer listContainer;
	WaterfallListView waterfallListView;
	// progress view
	private RefreshProgressView progressView;
	// load album fail reload button
	private View reloadButton;
	// album adapter
	MyAlbumAdapter albumAdapter;
	// album request callback
	private ResultCallback albumCallback;
	// button dialog
	private CreatePostDialog menuDialog;
	// user info
	private UserInfoEntity userInfo;
	// context inner variable
	Activity activity;

	// display button dialog
	final void showMenu(){
		// Each call builds a new cancellable dialog in menu mode, replacing the previous
		// reference; choices go to MyAlbumDialogListener.
		menuDialog = new CreatePostDialog(activity);
		menuDialog.setCancelable(true);
		menuDialog.mode = DialogMode.menu;
		menuDialog.setResultListener(new MyAlbumDialogListener(this));
		menuDialog.show();
	}

	private void loadAlbums() {
		Map<String, String> params = new HashMap<String, String>();
		// host_id is the logged-in user's id; no paging parameters are sent, so every call asks
		// for the list from the start.
		params.put("host_id", AccountManager.getInstance(activity).getUserId());
		BaseRequest.create(activity).setUrl("http://mapp.nailapp.example/mapi/show_collects").putParams(params).setMethod("post")
				.setRequestCode(40001).setListener(this).execute();
	}

	@Override
	public void onRefresh() {
		loadAlbums();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// Refresh and load-more indicators stop before the callback runs, whatever the outcome.
		waterfallListView.finishRefresh();
		waterfallListView.stopLoadMore();
		progressView.hideView();
		switch (requestCode) {
		case 40001:
			// A failed album request is reported to the callback through onStart, with no status
			// or body passed on.
			if (albumCallback instanceof ResultCallback)
				albumCallback.onStart();
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String requestUrl, Object data) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		waterfallListView.finishRefresh();
		waterfallListView.stopLoadMore();
		progressView.hideView();
		switch (requestCode) {
		case 40001:
			// The raw response and its URL are handed over unparsed; parsing and filling the
			// adapter are left to the callback.
			if (albumCallback instanceof ResultCallback)
				albumCallback.onResult(result, requestUrl);
			break;
		}
	}

	@Override
	public void onIndexChanged(int index) {
		// Only indexes 4, 5 and 6 trigger a reload; any other value is ignored.
		if (index == 6 || index == 4 || index == 5){
			loadAlbums();
		}
	}

	@Override
	public void onScrollBack() {}

	@Override
	public void onPullStart() {
		// Only updates the header with the last refresh time; the request itself comes from
		// onRefresh.
		waterfallListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, TAG), true);
	}

	@Override
	public void onLoadMore() {}

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_my_album, container, false);
		activity = getActivity();
		// When the fragment has no activity, the inflated layout is returned with no adapter,
		// listeners or request set up.
		if(activity != null) {
			albumCallback = new MyAlbumRequestCallback(this);
			// user info
			userInfo = (UserInfoEntity) activity.getIntent().getSerializableExtra("user");
			// event hub
			EventHub.getInstance().addIndexListener(this);
			// list container
			listContainer = (RefreshWaterfallListViewContainer) rootView.findViewById(R.id.list_container);
			waterfallListView = listContainer.getListView();
			progressView = listContainer.getRefreshProgressView();
			// load fail bar
			reloadButton = rootView.findViewById(R.id.reload_btn);
			reloadButton.setOnClickListener(new MyAlbumClickListener(this));
			albumAdapter = new MyAlbumAdapter(activity);
			// user info
			if (userInfo != null){
				albumAdapter.setUserInfo(userInfo);
			}
			waterfallListView.setWaterfallListViewListener(this);
			// Pull-up loading is switched off and reset, so only pull-down refreshes reach
			// loadAlbums.
			waterfallListView.setPullLoadEnable(false);
			waterfallListView.resetPullLoad();
			waterfallListView.setPullRefreshEnable(true);
			waterfallListView.setAdapter(albumAdapter);
			// load albums
			loadAlbums();
		}
		// return root view
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the addIndexListener call in onCreateView, so EventHub stops calling this
		// fragment after it is destroyed.
		EventHub.getInstance().removeIndexListener(this);
	}

}
