/*
 * Shows one collection's contents as a paged waterfall list, with a header about its owner. The
 * owner can switch to an edit title bar to delete selected items or move them to another
 * collection. onCreate reads the album, the owner and the flags from the extras and registers with
 * EventHub. initViews then wires the views and starts loadAlbumContent, whose replies arrive by
 * request code in onSuccess and onError, and through onResult for a cached page. lastAction is the
 * next page index: page 0 replaces the list, later pages append, and each non-empty page advances
 * it. A ViewFlipper swaps the default and edit title bars, and the edit callbacks build a meta id
 * list for AlbumCollectActivity or for a delete confirmation.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.entity.AlbumContentEntity;
import com.renretec.manicure.entity.AlbumDetailEntity;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.UserInfoEntity;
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
import com.renretec.manicure.ui.adapter.AlbumContentAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.AlbumContentDefaultTitleView;
import com.renretec.manicure.ui.view.AlbumContentEditTitleView;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.FilterStateListener;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.SearchActionListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ThumbnailLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class AlbumDetailListActivity extends BaseActivity implements
		ResultCallback, ResultListener, WaterfallListener, EventListener,
		IndexListener, SearchActionListener, FilterStateListener {
	private static final String TAG = AlbumDetailListActivity.class
			.getSimpleName();
	private AlbumContentEditTitleView editTitleView;
	private AlbumContentDefaultTitleView defaultTitleView;
	/**
	 * The collection shown. It is read throughout, so onCreate must get it under album_entity.
	 */
	Album album;

	private ViewFlipper viewFlipper;
	private RefreshWaterfallListViewContainer refreshContainer;
	private WaterfallListView waterfallListView;
	private RefreshProgressView refreshProgress;
	AlbumContentAdapter contentAdapter;
	/**
	 * While this is false, back flips the title bar back instead of leaving the screen.
	 */
	boolean isListShowing = true;

	UserInfoEntity userInfo;

	/**
	 * Cache key, built on the first loadAlbumContent call from that call's page index.
	 */
	private String contentUrl;
	/**
	 * Owner id, set only when a user came in the extras. It is compared with the logged-in id to
	 * decide whether the edit action shows.
	 */
	private String userId;

	private View headerView;
	private TextView descText;
	private TextView nickText;
	private TextView fansText;
	private CircleImageView2 avatarView;
	/**
	 * When set, the title and header wait for the get_one_collect reply instead of using the album
	 * that was passed in.
	 */
	private boolean fetchDetail;

	/**
	 * Created along with the activity on the main thread, so tasks posted here run there after
	 * their delay, not on the caller's thread.
	 */
	private Handler handler2 = new Handler();

	ConfirmDialog progressDialog;

	/**
	 * Checked only when no user was passed. In that case the header is added empty and filled by
	 * the detail reply.
	 */
	private boolean fromNotification;

	/**
	 * Inflates the header and keeps its text and avatar views. bindHeaderInfo writes to them, so
	 * this must run first. The header is added as not selectable.
	 */
	private void addHeaderView() {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.album_content_header_view, null);
		descText = (TextView) headerView.findViewById(R.id.albumDescId);
		nickText = (TextView) headerView.findViewById(R.id.album_nick_tv);
		fansText = (TextView) headerView.findViewById(R.id.albumFansNumId);
		avatarView = (CircleImageView2) headerView
				.findViewById(R.id.album_avatar_iv);
		waterfallListView.addHeaderView(headerView, null, false);
		avatarView.setOnClickListener(new AlbumDetailClickListener(this));
	}

	/**
	 * Sets the owner name and avatar only when userInfo exists. The description falls back to a
	 * default text, or to a different literal when the logged-in user owns the collection.
	 */
	private void bindHeaderInfo() {
		if (userInfo != null) {
			nickText.setText("来自@" + userInfo.userNick + "的相册");
			ThumbnailLoader.loadThumbnail(this, avatarView, userInfo.userImage);
		}
		fansText.setText("" + album.fansNum);
		// A description that is blank or whitespace only counts as missing.
		if ((album.collectDetail != null)
				&& (!TextUtils.isEmpty(album.collectDetail.trim()))) {
			descText.setText(album.collectDetail);
		} else {
			descText.setText(getString(R.string.album_demo_des));
			if (AccountManager.getInstance(this) != null
					&& AccountManager.getInstance(AlbumDetailListActivity.this)
							.getUserId() != null
					&& userInfo != null
					&& userInfo.userId
							.equals(AccountManager
									.getInstance(AlbumDetailListActivity.this)
									.getUserId())) {
				descText.setText("还没有相册介绍哦~");
			}
		}
	}

	private static final int ALBUM_DETAIL_REQUEST_CODE = 4010;

	private void loadAlbumDetail() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("collect_id", album.id);
		BaseRequest
				.create(AlbumDetailListActivity.this)
				.setMethod("post")
				.setUrl("http://mapp.quxiu8.com/mapi/get_one_collect")
				.putParams(params)
				.setRequestCode(ALBUM_DETAIL_REQUEST_CODE)
				.setResponseClass(AlbumDetailEntity.class).setListener(this)
				.execute();
	}

	/**
	 * Asks for page lastAction with page_size taken from minApiLevel. With a null album it does
	 * nothing.
	 */
	final void loadAlbumContent() {
		if (album != null) {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("collect_id", "" + album.id);
			params.put("page_index", "" + lastAction);
			params.put("page_size", "" + minApiLevel);

			// Only the first call reads a cache, for the URL built from that call's params, and
			// onResult delivers it. The POST runs on every call.
			if (TextUtils.isEmpty(contentUrl)) {
				contentUrl = UrlBuilder.buildUrl(
						"http://mapp.quxiu8.com/mapi/get_collect_list", params);
				ImageHelper.loadObject(AlbumDetailListActivity.this,
						contentUrl,
						AlbumDetailListActivity.ALBUM_CONTENT_REQUEST_CODE,
						AlbumContentEntity.class, this);
			}
			BaseRequest
					.create(AlbumDetailListActivity.this)
					.setMethod("post")
					.setUrl("http://mapp.quxiu8.com/mapi/get_collect_list")
					.putParams(params)
					.setRequestCode(
							AlbumDetailListActivity.ALBUM_CONTENT_REQUEST_CODE)
					.setResponseClass(AlbumContentEntity.class)
					.setListener(this).execute();
		}
	}

	private static final int ALBUM_CONTENT_REQUEST_CODE = 4008;

	/**
	 * Joins the marked items as type_id pairs. For example, a selected post 12 and a selected
	 * topic 7 give "post_12,topic_7" once the trailing comma is cut. Items of any other type are
	 * skipped. With nothing selected it shows a toast and returns null, and both callers then do
	 * nothing.
	 */
	private String getSelectedMetaIds() {
		final List<AlbumContentEntity.AlbumContent> albumContentList = this.contentAdapter
				.getItems();

		final StringBuilder sb = new StringBuilder();
		for (final AlbumContentEntity.AlbumContent content : albumContentList) {
			if (content.isEdit) {
				if (content.metaType.equals("post")) {
					sb.append("post_" + content.metaId).append(",");
				} else if (content.metaType.equals("slide")) {
					sb.append("slide_" + content.metaId).append(",");
				} else if (content.metaType.equals("plot")) {
					sb.append("plot_" + content.metaId).append(",");
				} else if (content.metaType.equals("topic")) {
					sb.append("topic_" + content.metaId).append(",");
				}
			}
		}
		String metaIds = null;
		if (TextUtils.isEmpty(sb.toString())) {
			NavUtils.showResourceToast(AlbumDetailListActivity.this,
					R.string.album_not_post_selected);
		} else {
			sb.deleteCharAt(sb.toString().length() - 1);
			metaIds = sb.toString();
		}
		return metaIds;
	}

	@Override
	public void onRefresh() {
		// Page 0 makes the reply replace the list instead of appending to it.
		lastAction = 0;
		loadAlbumContent();
	}

	@Override
	public void onError(int statusCode, int requestCode, String responseBody) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode
				+ ", result:" + responseBody);
		switch (requestCode) {
		case AlbumDetailListActivity.ALBUM_CONTENT_REQUEST_CODE:
			waterfallListView.finishRefresh();
			waterfallListView.stopLoadMore();
			// If nothing is shown yet, the failure brings up the empty view; otherwise only the
			// load-more footer reports it.
			if (contentAdapter.getCount() == 0) {
				refreshContainer.showEmptyView();
			} else {
				waterfallListView.onLoadMoreFailed();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String responseBody,
			String url, Object entity) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode
				+ ", result:" + responseBody);
		// The progress view is hidden for every reply, including the remove and detail replies.
		refreshProgress.hideView();
		AlbumContentEntity albumContentEntity;
		AlbumDetailEntity detailEntity;
		BaseEntity removeEntity;
		switch (requestCode) {
		case ALBUM_CONTENT_REQUEST_CODE:
			Logger.writeLogFile(this, responseBody);
			waterfallListView.finishRefresh();
			waterfallListView.stopLoadMore();
			albumContentEntity = (AlbumContentEntity) entity;
			if (ErrorHandler.handleErrorCode(this,
					albumContentEntity.code, albumContentEntity.message)) {
				if (albumContentEntity.albumContentList != null
						&& albumContentEntity.albumContentList.size() != 0) {
					waterfallListView.setPullLoadEnable(true);
					// A first page of 5 or fewer items is taken as the whole collection, so
					// load-more goes off again. For example, 4 items disable it and 6 leave it on.
					if (lastAction == 0) {
						if (albumContentEntity.albumContentList.size() <= 5) {
							waterfallListView.setPullLoadEnable(false);
						}
						contentAdapter.setItems(albumContentEntity.albumContentList);
						RefreshTimePrefs.markRefreshed(this, TAG);
					} else {
						contentAdapter.appendItems(albumContentEntity.albumContentList);
					}
					// Advanced only after a non-empty page, so an empty or failed page is asked
					// for again on the next load-more.
					lastAction++;
					ImageHelper
							.save(this, url, responseBody);
				} else {
					// An empty reply clears the list only on page 0 or when the list is already
					// empty. A later empty page just marks the end.
					if (contentAdapter.getCount() == 0 || lastAction == 0) {
						contentAdapter.clearItems();
						refreshContainer
								.showMessageWithIcon("", 0);
					}
					waterfallListView.setFooterNoMore();
				}
			} else if (contentAdapter.getCount() == 0) {
				refreshContainer.showEmptyView();
			} else {
				waterfallListView.onLoadMoreFailed();
			}
			break;
		// Removal reply. Code 1 means success: the list then reloads from page 0 and index 4 is
		// sent.
		case 4009:
			this.dismissLoadingDialog();
			removeEntity = (BaseEntity) entity;
			if (removeEntity.code != 1) {
				NavUtils.showResourceToast(this, R.string.album_remove_content_failed);
			} else {
				NavUtils.showResourceToast(this, R.string.album_remove_content_success);
				EventHub.getInstance().notifyIndexChanged(4);
				lastAction = 0;
				loadAlbumContent();
			}
			break;

		case ALBUM_DETAIL_REQUEST_CODE:
			detailEntity = (AlbumDetailEntity) entity;
			// The detail fields are copied into album before bindHeaderInfo reads them, and
			// fansNum is parsed with Long.valueOf.
			if (detailEntity.code == 1) {
				album.collectTitle = detailEntity.collectTitle;
				defaultTitleView.setTitle(album.collectTitle);

				album.fansNum = Long.valueOf(detailEntity.fansNum);
				album.followType = detailEntity.followType;
				album.collectDetail = detailEntity.collectDetail;
				userInfo = detailEntity.userInfo;
				bindHeaderInfo();
			}
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Object entity) {
		refreshProgress.hideView();
		AlbumContentEntity albumContentEntity;
		switch (requestCode) {
		case AlbumDetailListActivity.ALBUM_CONTENT_REQUEST_CODE:
			albumContentEntity = (AlbumContentEntity) entity;
			// Cached page. It leaves lastAction alone, so the network reply for page 0 still
			// replaces it.
			contentAdapter.setItems(albumContentEntity.albumContentList);
			break;
		}
	}

	/**
	 * Updates the like count of the first item whose type and post id both match, then posts the
	 * notify task on handler2 100 ms later. If likerNum fails to parse, the error is printed and
	 * the count is left as is, but the task is still posted.
	 */
	public synchronized void updateLikeNum(String metaType, String metaId,
			String likerNum) {

		if (TextUtils.isEmpty(metaType) || TextUtils.isEmpty(metaId)
				|| contentAdapter.getItems() == null) {
			return;
		}
		for (int i = 0; i < contentAdapter.getItems().size(); i++) {
			AlbumContentEntity.AlbumContent content = contentAdapter
					.getItems().get(i);
			if (metaType.equals(content.metaType) && metaId.equals(content.post.postId)) {
				try {
					content.post.likeNum = Long.valueOf(likerNum);
				} catch (Exception e) {
					e.printStackTrace();
				}

				handler2.postDelayed(new AlbumDetailNotifyChangedTask(this), 100);

				break;
			}
		}

	}

	@Override
	public void onEvent(Object... data) {
		// Only a Banner or a Post in data[0] is handled, with the action string read from data[1].
		// Each is handed to a new thread, so the caller returns at once.
		if ((data == null) || (data.length == 0)) {
			return;
		}
		if ((data[0] instanceof BannerEntity.Banner)) {
			final BannerEntity.Banner banner = (BannerEntity.Banner) data[0];
			final String action = (String) data[1];
			(new Thread(new AlbumBannerRunnable(this, banner, action)))
					.start();

		}
		if ((data[0] instanceof PostEntity.Post)) {
			final PostEntity.Post post = (PostEntity.Post) data[0];
			final String action = (String) data[1];
			(new Thread(new AlbumDetailPostRunnable(this, post, action)))
					.start();
		}
	}

	@Override
	public void onIndexChanged(int index) {
		// Index 14 is ignored. Any other index schedules the reload task one second later.
		if (index == 14) {
			return;
		}
		handler2.postDelayed(new AlbumDetailReloadTask(this), 1000);
	}

	@Override
	public void onScrollBack() {

	}

	@Override
	public void onLoadMore() {

		// lastAction already points at the next page, so this reply appends.
		this.loadAlbumContent();

	}

	@Override
	public void onPullStart() {
		// Shows the time that markRefreshed stored under TAG.
		this.waterfallListView.setHeaderText(
				RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
	}

	@Override
	protected void initViews() {
		defaultTitleView = (AlbumContentDefaultTitleView) LayoutInflater.from(
				this).inflate(R.layout.album_list_default_title_view, null);

		editTitleView = (AlbumContentEditTitleView) LayoutInflater.from(this)
				.inflate(R.layout.album_list_edit_title_view, null);

		refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.refresh_container_view);
		waterfallListView = refreshContainer.getListView();
		refreshProgress = refreshContainer.getRefreshProgressView();
		// With owner info, the header is bound at once and refetched only when fetchDetail is set.
		// Without owner info, a header exists only for notification launches, and the detail reply
		// fills it.
		if (userInfo != null) {
			addHeaderView();
			bindHeaderInfo();
			if (fetchDetail) {
				loadAlbumDetail();
			}
		} else {
			if (fromNotification) {
				addHeaderView();
				loadAlbumDetail();
			}
		}
		contentAdapter = new AlbumContentAdapter(this);
		waterfallListView.setAdapter(contentAdapter);
		// Load-more starts off; the first non-empty page turns it on.
		waterfallListView.setPullLoadEnable(false);
		waterfallListView.setPullRefreshEnable(true);
		waterfallListView.setWaterfallListViewListener(this);
		// With fetchDetail set, the title waits for the detail reply.
		if (!TextUtils.isEmpty(album.collectTitle) && !fetchDetail) {
			defaultTitleView.setTitle(album.collectTitle);
		}
		// The edit action is hidden unless both ids are known and equal, that is, unless the
		// viewer owns the collection.
		if (TextUtils.isEmpty(userId)
				|| TextUtils.isEmpty(AccountManager
						.getInstance(AlbumDetailListActivity.this).getUserId())
				|| (!userId
						.equals(AccountManager
								.getInstance(AlbumDetailListActivity.this)
								.getUserId()))) {
			defaultTitleView.setActionVisible(false);
		}
		viewFlipper = (ViewFlipper) findViewById(R.id.album_view_flip);
		// The default bar is added first, so showNext enters the edit bar and showPrevious leaves
		// it.
		viewFlipper.addView(defaultTitleView);
		viewFlipper.addView(editTitleView);

		progressDialog = new ConfirmDialog(this);
		editTitleView.setOnAlbumEditEnventLister(this);
		defaultTitleView.setOnAlbumContentDefaultEnventListener(this);
		// Starts after the adapter and the list listener are set, since the replies write into
		// both.
		loadAlbumContent();
		refreshProgress.setOnRefreshListener(new AlbumDetailRefreshListener(
				this));
	}

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}
	@Override
	public void onFilterReset() {
		// Slides back to the default bar, then runs the refresh task 500 ms later.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		viewFlipper.showPrevious();
		this.handler2.postDelayed(new AlbumDetailRefreshRunnable(this), 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_album_list);
		// Without extras the screen closes before it registers with EventHub or builds any views.
		if ((this.getIntent() == null)
				|| (this.getIntent().getExtras() == null)) {
			this.finish();
		} else {
			EventHub.getInstance().addIndexListener(this);
			EventHub.getInstance().addEventListener(this);
			fetchDetail = this.getIntent().getExtras()
					.getBoolean("get_album_detail");
			album = (Album) this.getIntent().getExtras()
					.getSerializable("album_entity");
			userInfo = (UserInfoEntity) this.getIntent().getExtras()
					.getSerializable("user");

			fromNotification = this.getIntent().getExtras()
					.getBoolean("bundle_from_notification_bar");
			if (userInfo != null) {
				this.userId = userInfo.userId;
			}

			initViews();

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the two registrations made in onCreate.
		EventHub.getInstance().removeIndexListener(this);
		EventHub.getInstance().removeEventListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// leaving edit mode takes priority over closing the screen
			if (!isListShowing) {
				onFilterReset();
				return false;
			}
		// Reached by fall-through when back is pressed while the list is showing, and for every
		// other key.
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onFilterApply() {
		String metaIds = getSelectedMetaIds();
		if (!TextUtils.isEmpty(metaIds)) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("album_entity", album);
			// Mode 2 makes AlbumCollectActivity send the add as a move from this album and then
			// offer to remove the items from it.
			bundle.putInt("album_handler_source", 2);
			bundle.putString("album_post_id", metaIds);
			NavUtils.startActivityWithBundleAndTransition(this,
					AlbumCollectActivity.class, bundle, R.anim.push_up_in,
					R.anim.push_up_out);
		}
	}

	@Override
	public void onFilterClose() {
		final String metaIds = this.getSelectedMetaIds();
		if (!TextUtils.isEmpty(metaIds)) {
			// The listener is given the id list, so the delete waits for confirmation.
			progressDialog
					.setListener(new AlbumDetailDeleteDialogListener(this,
							metaIds));
			progressDialog.show();
			progressDialog.setTitle(getString(R.string.album_remove_collect));
		}
	}

	@Override
	public void onDismiss() {
		finish();
	}

	@Override
	public void onConfirm() {
		this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		this.viewFlipper.showNext();
		// Flips to the edit bar, then starts the selection task 500 ms later.
		this.handler2.postDelayed(new AlbumDetailStartSelectingTask(this), 500);
	}

}
