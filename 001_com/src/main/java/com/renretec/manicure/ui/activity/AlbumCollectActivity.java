/*
 * Lets the user pick one of their own collections as the target for a set of posts, adds the posts
 * there, and in move mode then offers to remove them from the source collection. onCreate reads
 * the source album, the mode and the comma-joined post ids from the intent, then initViews builds
 * the grid and calls loadCollects. loadCollects fills the adapter from a cached copy through
 * onResult and from the network through onSuccess. A grid tap leads to addToCollect, either
 * directly or through the shared ConfirmDialog, and each reply is routed by request code in
 * onSuccess. After a change the screen sends an EventHub index event and either finishes or shows
 * a second confirmation.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.entity.AlbumEntity;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.AlbumAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.CreatePostDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.DialogMode;
import com.renretec.manicure.ui.view.EmptyView;
import com.renretec.manicure.ui.view.PullToRefreshView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class AlbumCollectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ResultCallback, ResultListener {
	private static final String TAG = AlbumCollectActivity.class
			.getSimpleName();
	private DefaultTitleView titleView4;
	private PullToRefreshView refreshView;
	private GridView gridView;
	private EmptyView emptyView;

	private AlbumAdapter albumAdapter;
	/**
	 * Cache key for the collection list. It is built on the first loadCollects call, so only that
	 * call reads the cached copy.
	 */
	private String collectUrl;
	/**
	 * Collection the posts come from, or null. onAlbumItemClick refuses to add posts back into it.
	 */
	private Album sourceAlbum;
	/**
	 * Comma-separated meta ids, sent as meta_list by both the add request and the remove request.
	 */
	private String postIds;
	/**
	 * Mode from the intent. With 1, a tap adds at once and success returns RESULT_OK. With 2, the
	 * add is sent as type 1 with the source id. Any value other than 1 confirms before adding and
	 * afterwards asks about removing the posts from the source.
	 */
	private int source;
	/**
	 * One dialog serves both the add confirmation and the remove confirmation; its listener is
	 * replaced before each show.
	 */
	ConfirmDialog progressDialog;
	/**
	 * Target of the last tap; onSuccess reads its title for the success toast.
	 */
	Album selectedAlbum;

	/**
	 * Guests get a toast and are sent to login. Signed-in users get the dialog in menu mode, with
	 * a listener that holds both this activity and the dialog.
	 */
	final void showCollectMenu() {
		if (!AccountManager.getInstance(this).isLoggedIn()) {
			NavUtils.showResourceToast(this, R.string.create_post_failed);
			gotoLogin(true);
		} else {
			final CreatePostDialog dialog = new CreatePostDialog(this);
			dialog.mode = DialogMode.menu;
			dialog.setResultListener(new AlbumCollectDialogListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * Ids are compared, so choosing the source collection itself is rejected before any request.
	 * Outside mode 1 the confirm title is formatted from the source and target titles, so that
	 * branch needs sourceAlbum to be set.
	 */
	private void onAlbumItemClick(int position) {
		selectedAlbum = (Album) albumAdapter.getItem(position);
		if (sourceAlbum != null && sourceAlbum.id.equals(selectedAlbum.id)) {
			NavUtils.showResourceToast(this, R.string.album_already_in_same_collection);
		} else if (source == 1) {
			addToCollect((Album) albumAdapter.getItem(position));
		} else {
			progressDialog.setListener(new AlbumCollectAddConfirmListener(this));
			progressDialog.show();
			progressDialog.setTitle(String.format(getResources().getString(
					R.string.album_collect_tips),
					sourceAlbum.collectTitle,
					selectedAlbum.collectTitle));
		}
	}

	void addToCollect(Album selectedAlbum) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("t_collect_id", "" + selectedAlbum.id);
		params.put("meta_list", postIds);
		// Mode 2 marks the request as a move (type 1) and names the source collection when one is
		// known. Every other mode is a plain add (type 0).
		if (source == 2) {
			if (sourceAlbum != null) {
				params.put("s_collect_id", "" + sourceAlbum.id);
			}
			params.put("type", "1");
		} else {
			params.put("type", "0");
		}
		// Request code 40006 routes the reply to the add branch of onSuccess.
		BaseRequest.create(this).setMethod("post")
				.setUrl("http://mapp.quxiu8.com/mapi/add_collect_meta")
				.setRequestCode(40006)
				.putParams(params).setResponseClass(BaseEntity.class)
				.setListener(this).execute();
	}

	final void loadCollects() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("host_id", AccountManager
				.getInstance(AlbumCollectActivity.this).getUserId());
		// Only the first call builds collectUrl and asks ImageHelper for a cached copy, which
		// onResult handles under the list code. The POST below runs on every call, and its reply
		// replaces the list.
		if (TextUtils.isEmpty(collectUrl)) {
			collectUrl = UrlBuilder
					.buildUrl("http://mapp.quxiu8.com/mapi/show_collects", params);
			ImageHelper.loadObject(AlbumCollectActivity.this, collectUrl,
					AlbumCollectActivity.ALBUM_LIST_REQUEST_CODE,
					AlbumEntity.class, this);
		}
		BaseRequest
				.create(AlbumCollectActivity.this)
				.setUrl("http://mapp.quxiu8.com/mapi/show_collects")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(AlbumCollectActivity.ALBUM_LIST_REQUEST_CODE)
				.setResponseClass(AlbumEntity.class).setListener(this)
				.execute();
	}
	private static final int ALBUM_LIST_REQUEST_CODE = 40001;
	/**
	 * Removes the same postIds from the source collection. It reads sourceAlbum.id, so it needs a
	 * source album.
	 */
	final void removeFromCollect() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("collect_id", "" + sourceAlbum.id);
		params.put("meta_list", postIds);
		BaseRequest
				.create(this)
				.setMethod("post")
				.setUrl("http://mapp.quxiu8.com/mapi/delete_meta_collect")
				.setRequestCode(ALBUM_REMOVE_CONTENT_REQUEST_CODE)
				.putParams(params).setResponseClass(BaseEntity.class)
				.setListener(this).execute();
	}

	@Override
	public void onError(int statusCode, int requestCode, String responseBody) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode
				+ ", result:" + responseBody);
		// Every failure gets the same retry toast, whatever the request.
		switch (requestCode) {
		default:
			NavUtils.showResourceToast(this, R.string.click_retry);
			break;
		}
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String responseBody,
			String url, Object entity) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode
				+ ", result:" + responseBody);
		BaseEntity baseEntity;
		switch (requestCode) {
		case AlbumCollectActivity.ALBUM_LIST_REQUEST_CODE:
			AlbumEntity albumEntity = (AlbumEntity) entity;
			// The list is touched only when handleErrorCode returns true.
			if (ErrorHandler.handleErrorCode(this, albumEntity.code,
					albumEntity.message)) {
				if (albumEntity.albumList != null
						&& albumEntity.albumList.size() != 0) {
					this.emptyView.setVisibility(View.GONE);
					this.albumAdapter.setItems(albumEntity.albumList);
					// Only a non-empty reply is stored under its url, so an empty result never
					// overwrites the cached list.
					ImageHelper.save(AlbumCollectActivity.this,
							url, responseBody);

				} else {
					albumAdapter.clearItems();
					this.emptyView
							.setTipsText(getString(R.string.empty_collect));
					this.emptyView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 40006:
			baseEntity = (BaseEntity) entity;
			if (ErrorHandler.handleErrorCode(this, baseEntity.code,
					baseEntity.message)) {
				NavUtils.showToast(this, (CharSequence) String.format(
						this.getString(R.string.album_add_collect_success_tips),
						selectedAlbum.collectTitle));
				// Index 5 is sent after an add and index 4 after a removal.
				EventHub.getInstance().notifyIndexChanged(5);
				// Mode 1 is complete once the add succeeds. Other modes go on to ask whether to
				// remove the posts from the source collection.
				if (source == 1) {
					setResult(RESULT_OK);
					finish();
				} else {
					progressDialog.setListener(new AlbumCollectRemoveConfirmListener(
							AlbumCollectActivity.this));
					progressDialog.show();
					progressDialog.setTitle(getString(R.string.album_remove_collect_tips));
				}
			}
			break;
		case ALBUM_REMOVE_CONTENT_REQUEST_CODE:
			baseEntity = (BaseEntity) entity;
			if (ErrorHandler.handleErrorCode(this, baseEntity.code,
					baseEntity.message)) {
				NavUtils.showResourceToast(this,
						R.string.album_remove_content_success);
				EventHub.getInstance().notifyIndexChanged(4);
				finish();
			}
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Object result) {
		switch (requestCode) {
		case AlbumCollectActivity.ALBUM_LIST_REQUEST_CODE:
			AlbumEntity albumEntity = (AlbumEntity) result;
			// Cached copy from loadCollects. It fills the grid without the empty-view handling
			// that onSuccess does.
			albumAdapter.setItems(albumEntity.albumList);
			break;
		}
	}
	private static final int ALBUM_REMOVE_CONTENT_REQUEST_CODE = 4007;

	@Override
	protected void initViews() {
		this.titleView4 = (DefaultTitleView) findViewById(R.id.titleView4);
		refreshView = (PullToRefreshView) findViewById(R.id.album_collect_refreshViewId);
		gridView = (GridView) findViewById(R.id.album_collect_gridViewId);
		emptyView = (EmptyView) findViewById(R.id.collect_emptyview);
		titleView4.setTitle(R.string.album_demo_collect_tilte);
		titleView4
				.setLeftItemViewBg(
						R.drawable.button_shape_trans);
		titleView4.getRightItemView().setText(
				getResources().getString(R.string.album_create_collection));
		titleView4.getRightItemView().setVisibility(View.VISIBLE);
		titleView4.getRightItemView().setTextColor(
				this.getResources().getColor(R.color.text_pink));

		titleView4.setOnTitleClickListener(new AlbumCollectListener(this));
		// Must exist before any tap or add reply, since both onAlbumItemClick and the add branch
		// of onSuccess show it.
		progressDialog = new ConfirmDialog(this);
		refreshView.setPullLoadEnable(false);
		refreshView.setPullRefreshEnable(false);

		this.albumAdapter = new AlbumAdapter(this);
		gridView.setAdapter(this.albumAdapter);
		gridView.setOnItemClickListener(this);
		// Runs after the adapter is attached, so both the cached reply and the network reply have
		// somewhere to land.
		this.loadCollects();
	}
	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A result for request code 101 reloads the list whatever resultCode is.
		case 101:
			loadCollects();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_altbum_collect);
		if (this.getIntent() == null) {
			finish();
		} else {
			// album_handler_source is unboxed from an Integer, so callers must pass it.
			this.sourceAlbum = (Album) this.getIntent().getSerializableExtra(
					"album_entity");
			this.source = (Integer) this.getIntent().getSerializableExtra(
					"album_handler_source");
			this.postIds = (String) this.getIntent().getSerializableExtra(
					"album_post_id");
			initViews();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onAlbumItemClick(position);
	}
}
