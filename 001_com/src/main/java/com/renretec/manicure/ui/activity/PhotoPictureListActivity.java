/*
 * Shows the photos of one album in a grid and returns the chosen file paths. The album comes from
 * the "photo_album" extra, and the screen closes if it is absent. Loading, item taps and scrolling
 * are handled by helper objects given this activity. When the done button is pressed, onClick
 * reads selectedFiles and turns it into absolute paths. With fromType 2 the paths go back in the
 * result intent. Otherwise they are sent on to the evaluation or publish screen, and this screen
 * reports RESULT_OK and closes.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.entity.PhotoAlbum;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.PullToRefreshView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.MediaLoader;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

/**
 * 相片列表Activity
 * 
 */
public class PhotoPictureListActivity extends BaseActivity implements View.OnClickListener, IndexListener {
	private PullToRefreshView refreshView;
	private GridView gridView;
	
	PhotoPictureAdapter adapter;
	TextView countText;
	PhotoAlbum album;
	
	/**
	 * Selection limit, nine by default.
	 */
	int maxPhotos = 9;
	/**
	 * Count passed in by the caller; it is shown in countText.
	 */
	int selectedPhotosNum;
	/**
	 * Chosen files, in the order they appear in this list. The done button reads them.
	 */
	ArrayList<FileEntity> selectedFiles = new ArrayList<FileEntity>();
	
	private View backView;
	private View doneView;
	private TextView titleText;
	
	private int fromType;
	
	boolean fromCreateStore;
	
	@Override
	public String getPageName() {
		return PhotoPictureListActivity.class.getSimpleName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picture_list);
		
		album = (PhotoAlbum) this.getIntent().getSerializableExtra("photo_album");
		selectedPhotosNum = getIntent().getIntExtra("selected_photos_num", 0);
		fromType = getIntent().getIntExtra("from_type", 0);
		fromCreateStore = getIntent().getBooleanExtra("is_from_create_store", false);
		
		// Without an album no listener is registered and no view is bound.
		if (album == null) {
			this.finish();
		} else {
			EventHub.getInstance().addIndexListener(this);
			initViews();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
	}
	
	@Override
	protected void initViews() {
		backView = this.findViewById(R.id.back);
		doneView = this.findViewById(R.id.title_right_image_container);
		titleText = (TextView) this.findViewById(R.id.title_text);
		countText = (TextView) this.findViewById(R.id.count_text);
		refreshView = (PullToRefreshView) this.findViewById(R.id.refresh_view);
		gridView = (GridView) this.findViewById(R.id.gridview);
		
		if (fromCreateStore) {
			// The store-creation flow never shows the selection count.
			countText.setVisibility(View.INVISIBLE);
		}
		
		// Both pull gestures are off, because the grid only shows the album's files.
		refreshView.disableLoad();
		refreshView.disableRefresh();
		adapter = new PhotoPictureAdapter(this, this);
		gridView.setAdapter(adapter);
		
		countText.setText("" + selectedPhotosNum);
		titleText.setText(getString(R.string.photo_picture_title));
		
		// When PostCache.loaded is false, the count is hidden and the adapter is put into select
		// mode.
		if (!PostCache.loaded) {
			countText.setVisibility(View.INVISIBLE);
			adapter.setSelectMode(true);
		}
		
		
		// Files are loaded only for this album's bucket id and arrive through the callback.
		MediaLoader.getInstance(this).loadFilesInBucket(album.buchetId, new PhotoPictureDataCallback(PhotoPictureListActivity.this));
		backView.setOnClickListener(this);
		doneView.setOnClickListener(this);
		gridView.setOnItemClickListener(new PhotoPictureItemClickListener(PhotoPictureListActivity.this));
		gridView.setOnScrollListener(new PhotoPictureScrollListener(PhotoPictureListActivity.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 224:
			if (resultCode == Activity.RESULT_OK) {
				// Request 224 with RESULT_OK passes OK back to this screen's caller and closes.
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.title_right_image_container:
			// With nothing selected, a hint toast is shown and the screen stays open.
			if (selectedFiles.size() == 0) {
				NavUtils.showResourceToast(this, R.string.photo_title_tip);
				return;
			}
			final ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < selectedFiles.size(); ++i) {
				// Each path is the absolute path of the file, kept in selection order.
				list.add(selectedFiles.get(i).file.getAbsolutePath());
			}
			// The store-creation flow gets the paths back directly as the "list" extra.
			if (fromType == 2) { // from store creation
				Intent intent = new Intent();
				intent.putExtra("list", list);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				final Bundle bundle = new Bundle();
				bundle.putSerializable("list", list);
				// The paths travel with a "new_intent" flag of 1. fromType 1 opens
				// PublishEvaluationActivity, and any other value opens PublishActivity.
				bundle.putInt("new_intent", 1);
				if (fromType == 1) { // evaluate
					NavUtils.startActivityWithBundle(PhotoPictureListActivity.this, PublishEvaluationActivity.class, bundle);
				} else {
					NavUtils.startActivityWithBundle(PhotoPictureListActivity.this, PublishActivity.class, bundle);
				}
				// After the next screen is started, this one reports OK and closes.
				setResult(Activity.RESULT_OK);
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
		// Index 17 closes this screen, the same as in PhotoAlbumActivity.
		case 17:
			finish();
			break;
		default:
			break;
		}
	}
	
}
