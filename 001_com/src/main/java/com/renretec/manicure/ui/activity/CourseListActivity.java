/*
 * Shows the tutorial list for one section by hosting a CourseListFragment and passing it the
 * inherited title as its "title" argument; CourseActivity builds this page's intent with a section
 * keyword.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renretec.manicure.ui.fragment.CourseListFragment;

/**
 * 教程类统一列表页面
 */
public class CourseListActivity extends BaseCommonListActivity {

	@Override
	protected Fragment createFragment() {
		CourseListFragment courseListFragment = new CourseListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		courseListFragment.setArguments(bundle);
		return courseListFragment;
	}
}
