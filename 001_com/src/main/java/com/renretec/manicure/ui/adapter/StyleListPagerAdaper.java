/*
 * A fragment pager over its fragments and titles lists. As a PositionMapper, it maps only the last
 * page to a floating drawable and an offset of 1.
 */
package com.renretec.manicure.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.PositionMapper;

import java.util.List;

public class StyleListPagerAdaper extends FragmentPagerAdapter implements PositionMapper {

	private List<Fragment> fragments;
	private String[] titles;

	protected StyleListPagerAdaper() {
		super(null);
	}

	@Override
	public int mapIndex(int index) {

		// With four fragments, index 3 yields fmt_preference_praise_float and indexes 0 to 2 yield
		// 0.
		return index == fragments.size() - 1 ? R.drawable.fmt_preference_praise_float : 0;
	}

	@Override
	public int mapOffset(int index) {
		return index == fragments.size() - 1 ? 1 : 0;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles wrap around: with two titles, position 3 gets titles[1].
		return titles[position % titles.length];
	}
}
