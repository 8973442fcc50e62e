/*
 * Builds a two-tab pager for the user's collections: a post album fragment and a goods fragment
 * that loads a fixed page URL. The tab strip reads its titles from the adapter, and the pager
 * starts on the first tab.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.MyAlbumFragment;
import com.renretec.manicure.ui.fragment.MyEcCollectionFragment;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseFragmentActivity {

	@Override
	protected void initData() {
		// initData runs after setContentView in onCreate, so these lookups find the inflated
		// views.
		findViewById(R.id.ll_back).setOnClickListener(
				new CollectionBackClickListener(this));

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
		HomeViewPager viewPager = (HomeViewPager) findViewById(R.id.pager);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new MyAlbumFragment());
		MyEcCollectionFragment f = new MyEcCollectionFragment();
		// The goods tab is given its page URL here, before it is added to the list the adapter
		// receives.
		f.setUrl("http://m.nailapp.example/_template/collect/goods.html");
		fragments.add(f);

		// Titles pair with fragments by index, so "帖子" labels the album fragment and "商品" labels
		// the goods fragment; reordering one list means reordering the other.
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragments, new String[] { "帖子",
						"商品" });
		viewPager.setAdapter(adapter);
		// The adapter is set on the pager before the strip is bound, because the strip takes its
		// tabs from the pager.
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(0);

	}

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		initData();
	}

}
