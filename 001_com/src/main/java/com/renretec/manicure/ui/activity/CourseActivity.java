/*
 * Builds the tutorial feed: a header with three grids of up to four posts each, and below it a
 * paged list, all filled from the search endpoint. loadSearchSections sends four requests with
 * codes 16 to 19; onSuccess routes 16 to 18 through bindGridItems into the grid adapters, and 19
 * into the PostFeedAdapter with paging. onPullStart resets the shared pageIndex to 0 and reloads
 * everything, while onPullEnd requests only the next list page. Tapping a section title opens
 * CourseListActivity for that keyword, and tapping a post caches the list and opens
 * PostDetailActivity.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.SearchNailCourseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.adapter.PlaceholderAdapter;
import com.renretec.manicure.ui.adapter.PostFeedAdapter;
import com.renretec.manicure.ui.tagpicker.TutorialTagPopup;
import com.renretec.manicure.ui.view.CourseLabelView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultListener,
		RefreshStateListener {
	private RefreshListView listView;
	/**
	 * 实时新款
	 */
	private GridView newestGrid;
	PlaceholderAdapter newestAdapter;

	/**
	 * 精品之作
	 */
	private GridView finestGrid;
	PlaceholderAdapter finestAdapter;

	/**
	 * 巧妙技艺
	 */
	private GridView skillGrid;
	PlaceholderAdapter skillAdapter;

	TutorialTagPopup progressDialog;
	DefaultTitleView titleView9;

	private String tag = CourseActivity.class.getSimpleName().toString();
	private PostFeedAdapter adapter;

	/**
	 * Every section sends the inherited pageIndex and pageSize, so the grid requests use the
	 * current page too; rcode decides which branch of onSuccess handles the reply.
	 */
	private void requestSearch(String para, int rcode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("search_key", para);
		params.put("pool", "post");
		params.put("post_type", "slide");
		params.put("page_index", "" + pageIndex);
		params.put("page_size", "" + pageSize);
		BaseRequest.create(this).setUrl("http://api.nailshop.example/mapi/search")
				.putParams(params).setMethod("post").setRequestCode(rcode)
				.setListener(this).execute();
	}

	private void bindGridItems(String result, PlaceholderAdapter gridAdapter) {
		SearchNailCourseEntity response = new SearchNailCourseEntity(result);
		if (response == null) {
			return;
		}

		// A reply carrying an error code leaves the grid as it was.
		if (!ErrorHandler.handleErrorCode(this, response.code,
				response.message)) {
			return;
		}

		if (response.postList == null) {
			return;
		}

		ArrayList<PostEntity.Post> items = new ArrayList<PostEntity.Post>();
		// Keeps at most the first four posts: 10 results bind posts 0 to 3, and 3 results bind all
		// three.
		if (response.postList.size() <= 4) {
			items.addAll(response.postList);
		} else {
			items.add(response.postList.get(0));
			items.add(response.postList.get(1));
			items.add(response.postList.get(2));
			items.add(response.postList.get(3));
		}
		gridAdapter.setItems(items);
	}

	void openCourse(List<PostEntity.Post> posts, int position) {
		// The detail page gets only a position, so the list has to be in PostCache before it
		// starts.
		PostCache.replacePosts(posts);

		Bundle bundle = new Bundle();
		bundle.putInt("post_position", position);
		NavUtils.startActivityWithBundle(this, PostDetailActivity.class, bundle);
	}

	/**
	 * 初始化标题栏控件
	 */
	private void initTitle() {
		titleView9 = (DefaultTitleView) findViewById(R.id.title);
		titleView9.setLeftItemVisible(false);
		titleView9.setOnTitleClickListener(new CourseListener(this));
	}

	/**
	 * 加载顶部抢眼控件
	 */
	private void initHeader() {
		View head = LayoutInflater.from(this).inflate(
				R.layout.course_list_head, null);
		// The header is not selectable, so taps on it do not reach onItemClick.
		listView.addHeaderView(head, null, false);

		CourseLabelView labelView = (CourseLabelView) head
				.findViewById(R.id.fast_label);
		labelView.setOnLabelClickListener(new CoursePopupListener(this));

		newestGrid = (GridView) head.findViewById(R.id.newest);
		newestGrid.setOnItemClickListener(new CourseItemClickListener(this));
		newestAdapter = new PlaceholderAdapter(this);
		newestGrid.setAdapter(newestAdapter);

		finestGrid = (GridView) head.findViewById(R.id.finest);
		finestGrid.setOnItemClickListener(new CourseGridItemClickListener(this));
		finestAdapter = new PlaceholderAdapter(this);
		finestGrid.setAdapter(finestAdapter);

		skillGrid = (GridView) head.findViewById(R.id.skill);
		skillGrid.setOnItemClickListener(new CourseListItemClickListener(this));
		skillAdapter = new PlaceholderAdapter(this);
		skillGrid.setAdapter(skillAdapter);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each grid gets the full screen width and a height of (width minus 3×10dp) / 2.4 plus
		// 2×10dp. For example, with width 1080px and 10dp = 30px, (1080 − 90) / 2.4 + 60 = 472.5,
		// which the cast makes 472.
		params.width = AppUtils.getScreenWidth(this);
		params.height = (int) ((AppUtils.getScreenWidth(this)
				- AppUtils.dpToPx(this, 10.0F) * 3) / 2.4 + AppUtils.dpToPx(this,
				10.0F) * 2);
		newestGrid.setLayoutParams(params);
		finestGrid.setLayoutParams(params);
		skillGrid.setLayoutParams(params);

		head.findViewById(R.id.newest_title).setOnClickListener(this);
		head.findViewById(R.id.finest_title).setOnClickListener(this);
		head.findViewById(R.id.skill_title).setOnClickListener(this);
	}

	/**
	 * 请求实时新款、精品之作、巧妙技艺、美甲教程视频教程 搜索主题
	 */
	private void loadSearchSections() {
		// The four requests run together, so their replies can arrive in any order.
		requestSearch("实时新款", 16);
		requestSearch("精品之作", 17);
		requestSearch("巧妙技艺", 18);
		requestSearch("美甲教程 视频教程", 19);
	}

	@Override
	public void onPullStart() {
		// With pageIndex at 0, the code 19 reply replaces the list instead of appending to it.
		pageIndex = 0;
		loadSearchSections();
	}

	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.info(tag, "status:" + statusCode + ", requestCode:"
				+ requestCode + ", result:" + result);
		// Any reply, including the grid ones, ends the refresh animation.
		listView.finishRefresh();
		listView.enableLoadMore();

		// Every failure shows the no-network message, whatever the cause.
		NavUtils.showResourceToast((Context) this, R.string.prompt_no_network);
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String result,
			String date, Object phpServer) {
		Logger.info(tag, "status:" + statusCode + ", requestCode:"
				+ requestCode + ", result:" + result);
		listView.finishRefresh();
		listView.enableLoadMore();

		switch (requestCode) {
		case 16:
			bindGridItems(result, newestAdapter);
			break;
		case 17:
			bindGridItems(result, finestAdapter);
			break;
		case 18:
			bindGridItems(result, skillAdapter);
			break;
		case 19:
			SearchNailCourseEntity response = new SearchNailCourseEntity(result);
			// Only code 1 counts as success here; this branch does not go through ErrorHandler.
			if (response.code == 1) {
				List<PostEntity.Post> postList = response.postList;
				if (postList == null || postList.size() == 0) {
					// An empty first page clears the list, and an empty later page turns off
					// load-more.
					if (pageIndex == 0) {
						adapter.clearItems();
					} else {
						listView.setPullLoadEnable(false);
					}
				} else {
					if (pageIndex == 0) {
						adapter.setItems(postList);
						RefreshTimePrefs.markRefreshed(this, tag);
						// A first page with fewer than 6 posts, such as 5, turns off load-more.
						if (postList.size() < 6) {
							listView.setPullLoadEnable(false);
						}
					} else {
						adapter.appendItems(postList);
					}
					// The page only moves forward after a non-empty reply, so an empty or failed
					// page is requested again with the same index.
					pageIndex++;
				}
			}
			break;
		}
	}

	@Override
	public void onPullEnd() {
		// Loading more fetches only the list query; the grids are left as they are.
		requestSearch("美甲教程 视频教程", 19);
	}

	@Override
	public void onRefreshFinished() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, tag),
				true);
	}

	@Override
	protected void initData() {
		initTitle();

		listView = (RefreshListView) findViewById(R.id.list);
		listView.setDivider(getResources().getDrawable(
				R.drawable.post_list_item_bg));
		listView.setDividerHeight(AppUtils.dpToPx(this, 0.0F));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListener(this);

		// The header is added before setAdapter, which older ListView versions require.
		initHeader();
		adapter = new PostFeedAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public String getPageName() {
		return tag;
	}

	@Override
	public void onClick(View view) {
		Intent i;
		switch (view.getId()) {
		case R.id.newest_title:
			// 实时新款
			i = CourseListActivity.buildIntent(this, CourseListActivity.class, "实时新款");
			startActivity(i);
			break;
		case R.id.finest_title:
			i = CourseListActivity.buildIntent(this, CourseListActivity.class, "精品之作");
			startActivity(i);
			break;
		case R.id.skill_title:
			i = CourseListActivity.buildIntent(this, CourseListActivity.class, "巧妙技艺");
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_activity);
		// Removes the window background so only the layout draws one.
		getWindow().setBackgroundDrawable(null);
		initData();
		loadSearchSections();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The offset of 2 skips the rows above the first post, one of them the header added in
		// initHeader; position 2 opens post 0.
		openCourse(adapter.getItems(), position - 2);
	}
}
