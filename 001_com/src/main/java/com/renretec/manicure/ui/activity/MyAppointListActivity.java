/*
 * Shows the user's appointments as two tabs. Two MyAppointFragment pages, built with 0 and 1, go
 * into a view pager whose titles come from the my_appointments string array, and the tab strip
 * follows that pager. Pause and resume are reported to MobclickAgent.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.MyAppointFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表
 * 
 */
public class MyAppointListActivity extends FragmentActivity {

	private DefaultTitleView titleView;

	private void initViews() {
		PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		HomeViewPager pager = (HomeViewPager) findViewById(R.id.appointments_view_pager);
		titleView = (DefaultTitleView) findViewById(R.id.default_title_view);
		titleView.setTitle(R.string.my_appointment);
		titleView.setOnTitleClickListener(new ListTitleClickListener(this));
		// Tab order follows list order: index 0 pairs the first fragment with the first title, and
		// the pager opens on it.
		List<Fragment> fragments = new ArrayList<Fragment>();
		MyAppointFragment appointFrag1 = new MyAppointFragment(
				0, this);
		MyAppointFragment appointFrag2 = new MyAppointFragment(
				1, this);
		fragments.add(appointFrag1);
		fragments.add(appointFrag2);
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragments, getResources()
						.getStringArray(R.array.my_appointments));
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		pager.setCurrentItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_appointment_list);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume report below, so MobclickAgent sees each visible period of this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
