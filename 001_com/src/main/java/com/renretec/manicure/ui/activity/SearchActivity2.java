/*
 * Shows a search page with a grid of hot-search entries and a tag section filled from
 * SearchTagManager. The grid is fed by two paths that share request code 130005.
 * ImageHelper.loadObject is handed SearchHotEntity.class, and onResult casts its response to that
 * type. A POST through BaseRequest returns raw text to onSuccess, which parses it, refreshes the
 * adapter and stores the text with ImageHelper.save. The back view finishes the page and the
 * appointment view opens SearchByTypeActivity.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchHotEntity;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.HotSearchAdapter;
import com.renretec.manicure.ui.view.TagSectionView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.SearchTagManager;

public class SearchActivity2 extends BaseActivity implements View.OnClickListener,
		ResultCallback, ResultListener {
	private static final String TAG = SearchActivity2.class.getSimpleName();
	HotSearchAdapter mAdapter;
	private SearchTagEntity mTempTags;
	private String url;
	private View search_back;

	private View generic_appiont_view;
	private GridView mGridView;
	private TagSectionView mTagSectionView;

	protected void initViews() {
		search_back = findViewById(R.id.search_back);
		search_back.setOnClickListener(this);

		generic_appiont_view = findViewById(R.id.generic_appiont_view);
		generic_appiont_view.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.home_grid_view);

		// The adapter is created before loadNetData runs so that either callback can call setData
		// on it.
		mAdapter = new HotSearchAdapter(this);
		mAdapter.setType(-1);

		mGridView.setAdapter(mAdapter);
		mTagSectionView = (TagSectionView) findViewById(R.id.tag_section_view);

		mGridView.setOnItemClickListener(new SearchItemClickListener(this));

		// Tags are read from SearchTagManager only once, when the views are built; they are not
		// refreshed by the network calls.
		loadNetData();

		mTempTags = SearchTagManager.getInstance(this).getSearchTag();
		mTagSectionView.setData(mTempTags);
	}

	private void loadNetData() {

		// The url field is null on the first call, so the loadObject request is made once per
		// activity instance, while the POST below is sent on every call.
		if (TextUtils.isEmpty(url)) {
			url = UrlBuilder.buildUrl("http://api.nailapp.example/mapi/get_hot_post_list", null);
			ImageHelper.loadObject(this, url,
					130005,
					SearchHotEntity.class, this);
		}

		BaseRequest.create((Context) this)
				.setMethod("post")
				.setUrl("http://api.nailapp.example/mapi/hot_search_tags")
				.setListener((ResultListener) this)
				.setRequestCode(130005).execute();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);

	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String url, Object extra) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		switch (requestCode) {
		case 130005:
			SearchHotEntity entity = new SearchHotEntity(result);

			// Only code 1 refreshes the grid and the cache, so a failed reply leaves whatever
			// onResult already showed. The url used for saving is the callback parameter, which
			// shadows the field.
			if (entity.code == 1) {

				mAdapter.setData(entity.hotList);
				// 把网络数据写入缓存中
				ImageHelper.save(this, url, result);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Object response) {
		switch (requestCode) {
		case 130005:
			// The cast relies on request code 130005 alone; no type check is made before reading
			// hotList.
			SearchHotEntity entity = (SearchHotEntity) response;
			mAdapter.setData(entity.hotList);
			break;
		default:
			break;
		}
	}

	@Override
	public String getPageName() {
		return SearchActivity2.class.getSimpleName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.generic_appiont_view:
			NavUtils.startActivityGuarded(SearchActivity2.this,
					SearchByTypeActivity.class);
			break;
		case R.id.search_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews();
	}
}
