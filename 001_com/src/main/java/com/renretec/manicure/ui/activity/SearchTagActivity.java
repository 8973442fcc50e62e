/*
 * Shows search tags as pages of a ViewPager, with a row of radio-button tabs kept in step in both
 * directions. onCreate clears the ObserverRegistry observers and stores this activity in a static
 * instance that onDestroy clears. initViews then shows either the plain title or, when the filter
 * extra is set, the filter title plus a scroll row filled from comma-separated tags. Tag data
 * comes from SearchTagManager, and the screen closes when there is none. onSearchClick returns the
 * scroll row's content to the caller.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.SearchTagPagerAdapter;
import com.renretec.manicure.ui.view.SearchDragView;
import com.renretec.manicure.ui.view.SearchHorizontalScrollView;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ObserverRegistry;
import com.renretec.manicure.util.SearchTagManager;

public class SearchTagActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private RadioGroup tabGroup;
	/**
	 * Static handle returned by getInstance. onDestroy clears it only while it still points at
	 * this activity, so the destruction of an older instance does not clear a newer one.
	 */
	private static SearchTagActivity instance;
	private SearchDragView dragView;
	private SearchHorizontalScrollView tagScrollView;

	private SearchTagEntity tagEntity;
	private int initialPosition;

	private String tagsParam;

	public static SearchTagActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_tag);
		initialPosition = getIntent().getIntExtra("bundle_search_tag_position", 0);
		ObserverRegistry.getInstance().clearObservers();
		instance = this;
		initViews();
	}

	/**
	 * Needs tagEntity to be loaded. The loop walks every tab in tabGroup and reads tagList at the
	 * same index. Labels keep the first two characters of the trimmed facet name, so a
	 * five-character name shows two; names of two characters or fewer keep their untrimmed form.
	 */
	private void setupTabs() {
		SearchTagPagerAdapter adapter = new SearchTagPagerAdapter(this, tagEntity.tagList, 1);
		viewPager.setAdapter(adapter);
		// The page and its tab both start at the position from the intent, which defaults to 0.
		viewPager.setCurrentItem(initialPosition);
		((RadioButton) tabGroup.getChildAt(initialPosition)).setChecked(true);

		String title;
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			title = tagEntity.tagList.get(i).facetName.trim().length() > 2 ? tagEntity.tagList.get(i).facetName.trim().substring(0, 2)
					: tagEntity.tagList.get(i).facetName;
			((RadioButton) tabGroup.getChildAt(i)).setText(title);
		}
	}

	/*
	 * 获取搜索关联类中的dragview
	 */
	public SearchDragView getDragView() {
		return dragView;
	}

	/*
	 * 搜索的列表控件
	 */
	public SearchHorizontalScrollView getTagScrollView() {
		return tagScrollView;
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		dragView = (SearchDragView) findViewById(R.id.tag_result_drag_view);
		tagScrollView = (SearchHorizontalScrollView) findViewById(R.id.tag_scroll_layout);
		tabGroup = (RadioGroup) findViewById(R.id.tag_category_tabgroup);
		findViewById(R.id.tag_category_tab_0).setOnClickListener(this);
		findViewById(R.id.tag_category_tab_1).setOnClickListener(this);
		findViewById(R.id.tag_category_tab_2).setOnClickListener(this);
		findViewById(R.id.tag_category_tab_3).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.tag_page);
		boolean searchFilterTag = getIntent().getBooleanExtra("bundle_search_filter_tag", false);
		if (!searchFilterTag) {
			findViewById(R.id.search_tag_title).setVisibility(View.VISIBLE);
			findViewById(R.id.search_tag_filter_title).setVisibility(View.GONE);
			tagScrollView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.search_tag_title).setVisibility(View.GONE);
			findViewById(R.id.search_tag_filter_title).setVisibility(View.VISIBLE);
			tagScrollView.setVisibility(View.VISIBLE);
			tagsParam = getIntent().getStringExtra("bundle_search_tags");
			if (!TextUtils.isEmpty(tagsParam)) {
				// Each comma-separated value becomes one tab in the scroll row.
				String[] tagsArr = tagsParam.split(",");
				for (int i = 0; i < tagsArr.length; i++) {
					tagScrollView.addTab(tagsArr[i]);
				}
			}
		}

		tagEntity = SearchTagManager.getInstance(this).getSearchTag();
		// Missing or empty tag data finishes the activity before setupTabs can index the list.
		if (tagEntity == null || tagEntity.tagList == null || tagEntity.tagList.size() == 0) {
			finish();
			return;
		}

		setupTabs();
		// The listener is attached after the initial setCurrentItem call.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public String getPageName() {
		return SearchTagActivity.class.getSimpleName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_category_tab_0:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.tag_category_tab_1:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.tag_category_tab_2:
			viewPager.setCurrentItem(2, true);
			break;
		case R.id.tag_category_tab_3:
			viewPager.setCurrentItem(3, true);
			break;
		default:
			break;
		}
	}

	public void onSearchClick(View view) {
		Intent intent = new Intent();
		// Returns the scroll row content under the same bundle_search_tags key that initViews
		// reads on the way in.
		intent.putExtra("bundle_search_tags", getTagScrollView().getTabsContent());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public void startToSearchByTypeActivity(View view) {
		NavUtils.startActivityGuarded(this, SearchByTypeActivity.class);
	}
}
