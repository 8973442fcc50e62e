/*
 * Pager adapter over a fixed list of fragments. It adds each fragment to the FragmentManager the
 * first time its page is needed, then puts the fragment's view straight into the pager container.
 * destroyItem only detaches that view, so fragments stay added and their views are reused when the
 * page returns.
 */
package com.renretec.manicure.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPagerAdapter extends PagerAdapter{

	private List<? extends Fragment> fragments;
	private FragmentManager fragmentManager;
	private String[] titles;
	private int position = 0;
	
	public FragmentViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
		this.fragments = fragments;
		this.fragmentManager = fm;
		this.titles = titles;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.fragments.get(position).getView());
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles cycle when there are fewer titles than fragments. For example, with 2 titles,
		// position 3 gets titles[1].
		return this.titles[position % this.titles.length];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = this.fragments.get(position);
		if (!fragment.isAdded()) {
			FragmentTransaction ft = this.fragmentManager.beginTransaction();
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commitAllowingStateLoss();
			// Running the pending transaction now makes fragment.getView() available on the next
			// line.
			this.fragmentManager.executePendingTransactions();
		}
		// A view that is still attached to a parent is not added a second time.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		
		return fragment.getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
