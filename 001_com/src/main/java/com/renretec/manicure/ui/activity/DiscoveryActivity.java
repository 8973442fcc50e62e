/*
 * Shows a single discovery screen: a header holding an action view and a subject view, above a
 * pull-to-refresh list of ranked article posts. Two requests go out. The banner request uses code
 * 400000, and its raw reply goes to the subject view. The post rank request uses code 500000, and
 * its pages fill the adapter. The inherited lastAction field is the page index: a pull resets it
 * to zero and each non-empty page increments it. postEntity gathers the posts of every page so a
 * tapped post opens with the full list around it.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostAdapter;
import com.renretec.manicure.ui.view.DiscoveryActionView;
import com.renretec.manicure.ui.view.DiscoverySubjectView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 发现
 *
 */
public class DiscoveryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResultListener,RefreshStateListener{
	private RefreshListViewContainer containerView;
	private RefreshListView listView;
	private RefreshProgressView progressView; 
	private LinearLayout headerView;
	private PostAdapter postAdapter;
	private DiscoveryActionView actionView;
	private PostEntity postEntity;  
	private DiscoverySubjectView subjectView;
	
	/**
	 * Also the key for stored refresh times, and the page name.
	 */
	private String TAG = DiscoveryActivity.class.getSimpleName().toString();
	
	@Override
	protected void initViews() {
		containerView = (RefreshListViewContainer) findViewById(R.id.container_view);
		listView = containerView.getListView();
		progressView = containerView.getRefreshProgressView(); 
		containerView.setListMargins(0, -1, 0, -1);
		// The inflated header contains both the action view and the subject view, which are looked
		// up by id from it.
		headerView = (LinearLayout) View.inflate(this,R.layout.xm_view_discovery_header, null);
		actionView = (DiscoveryActionView) headerView.findViewById(R.id.include_action);
		subjectView = (DiscoverySubjectView) headerView.findViewById(R.id.include_subject);
		listView.addHeaderView(headerView,null, false);
		postAdapter = new PostAdapter(this);
		listView.setAdapter(postAdapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(this);
		listView.setRefreshListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the header's action view to handle.
		if (actionView!=null) {
			actionView.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xm_activity_discovery_single);
		getWindow().setBackgroundDrawable(null);
		initViews();
		loadData();
	}

	private void loadData(){
		loadBanners();
		loadPostRank();
	}
	/**
	 * 加载banner
	 */
	private void loadBanners(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("page_index", "0");
		// Asks for the first three banners of the channel_dissertation channel.
		params.put("page_size", "3");
		params.put("channel", "channel_dissertation");
		BaseRequest.create(this).setMethod("post")
				.setUrl("http://service.example/mapi/get_banners").putParams(params)
				.setRequestCode(400000).setListener(this).execute();
	}
	
	private void loadPostRank(){
		Map<String,String> params = new HashMap<String, String>();
		params.put("channel", "article");
		params.put("page_index", lastAction + "");
	    // The page size is minApiLevel, the same value the reply is checked against to detect the
	    // last page.
	    params.put("page_size", minApiLevel + "");
		BaseRequest.create(this).setMethod("post").setUrl("http://service.example/mapi/get_post_rank_list").putParams(params)
				.setRequestCode(500000).setListener(this).execute();
	}
	
	@Override
	public void onPullStart() {
		if (listView != null) {
			// Reset before reloading, so the post request asks for page 0 and its reply replaces
			// the list.
			lastAction = 0;
			loadData();
		}
	}

	@Override
	public void onPullEnd() {
		// Loads the page numbered by lastAction, so page 1 follows the first page.
		loadPostRank();
	}
	
	@Override
	public void onRefreshFinished() {
			listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (postEntity != null) {
			// postEntity holds the posts of every loaded page.
			PostCache.replacePosts(postEntity.postList);
			Bundle bundle = new Bundle();
			// Shifts the tapped list position down by two to index the cached posts, so list
			// position 2 opens post 0.
			bundle.putInt("post_position", position - 2);
			NavUtils.startActivityWithBundle(this, PostDetailActivity.class, bundle);
		}
		
		
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		// Any failure, for banners or posts, ends the refresh and re-enables load more, then shows
		// the raw result text as the toast.
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		
		NavUtils.showToast((Context) this, result);
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,String cacheKey, Object dataEntity) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode) {
		case 400000:
			if (subjectView!=null) {
				// The subject view parses the raw banner reply itself.
				subjectView.loadData(result);
			}
			break;
			
		case 500000:
			listView.finishRefresh();
			listView.enableLoadMore();
			progressView.hideView();
			PostEntity page = new PostEntity(result);
			if(page.code == 1){
				if(page.postList != null && page.postList.size() != 0){
					// A page shorter than minApiLevel is taken as the last one and turns load more
					// off.
					if (page.postList.size() < minApiLevel) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					// The first page replaces postEntity and the adapter items and marks the
					// refresh time.
					if(lastAction == 0){
						progressView.hideView();
						postEntity = page;
						postAdapter.setItems(postEntity.postList);
						RefreshTimePrefs.markRefreshed(this, TAG);
					} else {
						// A fresh list is built before adding, so the previous list object stays
						// unchanged for anything else that holds it.
						postEntity.postList = new ArrayList<>(postEntity.postList);
						postEntity.postList.addAll(page.postList);
						postAdapter.appendItems(page.postList);
					}
					// Counts the pages received, so the next load asks for the following page.
					lastAction++;
				}else{
					// An empty page hides the footer tips when nothing is shown; otherwise it only
					// stops further loading.
					if (postAdapter.getCount() == 0) {
						containerView.hideFooterTips();
					} else {
						listView.setPullLoadEnable(false);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public String getPageName() {
		// Returns the simple class name held in TAG.
		return TAG;
	}
	
}
