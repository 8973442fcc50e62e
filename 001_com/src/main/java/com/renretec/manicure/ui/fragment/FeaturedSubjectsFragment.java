/*
 * Subclass of the waterfall base whose overrides supply nothing. They return a null adapter and
 * null items, send no request and ignore taps, which leaves only the base class's layout and
 * listener wiring.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;

import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.ui.ImageListAdapter;

import java.util.List;

/**
 * 精选专题列表
 */
public class FeaturedSubjectsFragment<T>
extends
BaseWaterFallListFragment<T>

{

	@Override
	protected ImageListAdapter createAdapter() {
		return null;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected List<T> getItems() {
		return null;
	}

	@Override
	protected void handleItemClick(WaterfallAdapterView<?> parent, View view,
			int position, long id) {
	}

}
