/*
 * Pager adapter over a fixed list of prebuilt views, used through the older callbacks that take a
 * View container and cast it to ViewPager. Each page is the same view instance each time it is
 * shown.
 */
package com.renretec.manicure.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{
	private List<View> views;
	
	public GuidePagerAdapter(List<View> views) {
		this.views = views;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(this.views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(this.views.get(position));
		// The view itself is the page key, so isViewFromObject can compare by identity.
		return this.views.get(position);
	}

	public List<View> getViews() {
		return views;
	}

	public View getView(int position) {
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
