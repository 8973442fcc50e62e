/*
 * Lists the device's photo albums so the user can pick one. Album data comes from MediaLoader
 * through a callback object, and taps go to a separate item listener. Both are given this
 * activity. The selected-photo count and the calling flow are read from the intent. A RESULT_OK
 * for request 223 is passed back to the caller, and the screen closes. Event index 17 also closes
 * it.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PhotoAlbumAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.MediaLoader;

/**
 * 相册Activity
 *
 */
public class PhotoAlbumActivity extends BaseActivity implements IndexListener {
	private DefaultTitleView titleView;
	private RefreshListView listView;
	ProgressBar progressBar;
	PhotoAlbumAdapter adapter;
	
	/**
	 * Count passed in by the caller; it defaults to 0.
	 */
	int selectedPhotosNum;
	int fromType;
	/**
	 * fromType is 2 for the store-creation flow; otherwise it is whatever the caller sent in
	 * "from_type".
	 */
	boolean fromCreateStore;
	
	@Override
	public String getPageName() {
		return PhotoAlbumActivity.class.getSimpleName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album);
		
		if (getIntent() != null) {
			selectedPhotosNum = getIntent().getIntExtra("selected_photos_num", 0);
			fromCreateStore = getIntent().getBooleanExtra("is_from_create_store", false);
			// When is_from_create_store is true, fromType is forced to 2 whatever "from_type"
			// holds. Otherwise "from_type" is used, with a default of 0.
			fromType = fromCreateStore ? 2 : getIntent().getIntExtra("from_type", 0);
		}
		
		// Added here and removed in onDestroy.
		EventHub.getInstance().addIndexListener(this);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
	}
	
	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) this.findViewById(R.id.title_view);
		listView = (RefreshListView) this.findViewById(R.id.list_view);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		
		titleView.setTitle(R.string.photo_title);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new PhotoAlbumAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(1);
		titleView.setOnTitleClickListener(new PhotoAlbumActivityListener(PhotoAlbumActivity.this));
		
		// Albums load asynchronously into the callback; until then the list is empty.
		MediaLoader.getInstance(this).loadAlbums(new PhotoAlbumDataCallback(PhotoAlbumActivity.this));
		listView.setOnItemClickListener(new PhotoAlbumItemClickListener(PhotoAlbumActivity.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 223:
			if (resultCode == Activity.RESULT_OK) {
				// Only the store-creation flow forwards the returned intent to its caller. Other
				// flows report RESULT_OK with no data.
				if (fromType == 2) {
					setResult(Activity.RESULT_OK, data);
				} else {
					setResult(Activity.RESULT_OK);
				}
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onIndexChanged(int index) {
		switch (index) {
		// Index 17 closes this screen. PhotoPictureListActivity closes on the same index.
		case 17:
			finish();
			break;
		default:
			break;
		}
	}
	
}
