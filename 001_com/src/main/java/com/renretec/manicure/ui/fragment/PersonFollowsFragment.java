/*
 * Shows a paged list of the users a given user follows. On its first call loadData also builds a
 * URL from the request params and asks ImageHelper.loadObject for a result, which arrives in
 * onResult and fills the adapter. Every call also sends the network request, whose reply reaches
 * onSuccess already parsed as a FollowUserEntity. onSuccess shows hints on an empty first page,
 * turns load-more on or off, replaces or appends items and advances pageId after each non-empty
 * page. Index event 19 restarts from page 0; the listener is added in onCreate and removed in
 * onDestroy.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.FollowUserEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.FollowUserAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class PersonFollowsFragment extends BaseFragment implements ResultCallback, ResultListener,
		IndexListener {

	static final String TAG = PersonFollowsFragment.class.getSimpleName();

	private RefreshListViewContainer refreshContainer;
	RefreshListView listView;
	private RefreshProgressView progressView;
	FollowUserAdapter adapter;

	private String userId;
	/**
	 * Empty until the first loadData call, which builds it from that call's params and uses it as
	 * the key for loadObject; later calls skip that path.
	 */
	private String requestUrl;

	public static PersonFollowsFragment newInstance() {
		PersonFollowsFragment fragment = new PersonFollowsFragment();
		return fragment;
	}

	@Override
	public void onError(int errCode, int requestCode, String message) {
		Logger.info(TAG, "status:" + errCode + ", requestCode:" + requestCode
				+ ", result:" + message);
		// Only 6007 is handled, and the refresh and progress views are reset inside that case
		// alone.
		switch (requestCode) {
		case 6007:
			listView.finishRefresh();
			listView.enableLoadMore();
			progressView.hideView();
			if (pageId == 0) {
				if (adapter.getCount() == 0) {
					refreshContainer.showEmptyTips();
				}
			} else {
				listView.resetLoadMore();
			}
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String extra,
			Object object) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		switch (requestCode) {
		case 6007:
			listView.finishRefresh();
			listView.enableLoadMore();
			progressView.hideView();
			
			// The cast relies on loadData having set FollowUserEntity as the response class for
			// this request code.
			FollowUserEntity followUsers = (FollowUserEntity) object;
			if (!ErrorHandler.handleErrorCode(getActivity(), followUsers.code,
					followUsers.message)) {
				if (pageId == 0) {
					refreshContainer.showEmptyTips();
				} else {
					listView.resetLoadMore();
				}
				return;
			}

			if (followUsers.usersList == null
					|| followUsers.usersList.size() == 0) {
				listView.disableLoadMore();
				if (pageId == 0) {
					// Old items are cleared only when some are present.
					if (adapter.getCount() != 0) {
						adapter.clearItems();
					}
					if (TextUtils.isEmpty(AccountManager.getInstance(getActivity())
							.getUserId())) {
						refreshContainer.showFooterTips(
								getString(R.string.str_not_allow_visit_follows),
								R.drawable.ic_common_tips);
					} else {
						// the own follow list gets a different hint than someone else's
						if (userId.equals(AccountManager.getInstance(getActivity())
								.getUserId())) {
							refreshContainer.showFooterTips(
									getString(R.string.str_not_follows),
									R.drawable.ic_common_tips);
						} else {
							refreshContainer.showFooterTips(
									getString(R.string.str_not_allow_visit_follows),
									R.drawable.ic_common_tips);
						}
					}
				}
				return;
			}
			listView.setPullLoadEnable(true);
			if (pageId == 0) {
				// A first page of 10 or fewer users leaves load-more off: 10 users means off, 11
				// keeps it on.
				if (followUsers.usersList.size() <= 10) {
					listView.setPullLoadEnable(false);
				}
				progressView.hideView();
				RefreshTimePrefs.markRefreshed(getActivity(), TAG);
				adapter.setItems(followUsers.usersList);
			} else {
				adapter.appendItems(followUsers.usersList);
			}
			// Advances only after a non-empty page has been applied.
			pageId++;
			ImageHelper.save(getActivity(), extra, result);
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Object object) {
		// Result from loadObject: a code other than 1 stops at once, and a null or empty list only
		// hides the progress view. A usable list replaces the items but leaves pageId and
		// load-more unchanged.
		switch (requestCode) {
		case 6007:
			progressView.hideView();
			FollowUserEntity followingTags = (FollowUserEntity) object;
			if (followingTags != null) {
				if (followingTags.code != 1) {
					return;
				}
			}
			if (followingTags != null && followingTags.usersList != null
					&& followingTags.usersList.size() != 0) {

				adapter.setItems(followingTags.usersList);
			}
			break;
		}
	}

	public void setUserId(String host) {
		userId = host;
	}

	@Override
	public void onIndexChanged(int index) {
		// Only index 19 restarts from page 0; other indexes are ignored.
		if (index == 19) {
			pageId = 0;
			loadData();
		}
	}

	public void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("host_id", userId);
		params.put("list_type", "user");
		params.put("page_index", String.valueOf(pageId));
		params.put("page_size", String.valueOf(type));
		
		// on the first load, show the cached response before the network result arrives
		if (TextUtils.isEmpty(requestUrl)) {
			requestUrl = UrlBuilder.buildUrl("http://mapp.nailapp.example/mapi/get_follow_list", params);
			ImageHelper.loadObject(this.getActivity(), requestUrl, 6007,
					FollowUserEntity.class, this);
		}
		// Sent on every call, including the first, whose cached result goes to onResult instead of
		// onSuccess.
		BaseRequest.create(getActivity())
				.setUrl("http://mapp.nailapp.example/mapi/get_follow_list")
				.putParams(params).setMethod("post")
				.setRequestCode(6007)
				.setListener(this).setResponseClass(FollowUserEntity.class).execute();
	}

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeIndexListener in onDestroy.
		EventHub.getInstance().addIndexListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		refreshContainer = new RefreshListViewContainer(getActivity());
		listView = refreshContainer.getListView();

		progressView = refreshContainer.getRefreshProgressView();
		Drawable dovider = getResources().getDrawable(R.drawable.p_list_divider);
		listView.setDivider(dovider);

		adapter = new FollowUserAdapter(getActivity());
		refreshContainer.setListMargins(0, -1, 0, -1);
		// Load-more starts off and is turned on by onSuccess when the first page holds more than
		// 10 users.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListener(new PersonFollowsListListener(this));
		listView.setOnItemClickListener(new PersonFollowsItemClickListener(this));
		listView.setAdapter(adapter);
		// The first load runs after the adapter is attached, since both onResult and onSuccess use
		// it.
		loadData();
		return refreshContainer;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
	}
}
