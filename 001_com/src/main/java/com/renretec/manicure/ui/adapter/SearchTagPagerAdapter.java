/*
 * Supplies one page per SearchTag. Each page is a freshly inflated view_search_tag_level view
 * whose SearchTagLevelView is filled with the tag's second-level entries at the adapter's level.
 * The page view itself serves as the page key, so isViewFromObject compares identity and
 * destroyItem removes that same view.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.ui.view.SearchTagLevelView;

import java.util.List;

public class SearchTagPagerAdapter extends PagerAdapter {

	private List<SearchTagEntity.SearchTag> tags;
	private Context context;
	private int level;

	public SearchTagPagerAdapter(Context context, List<SearchTagEntity.SearchTag> tags, int level) {
		super();
		this.context = context;
		this.tags = tags;
		this.level = level;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((View) object).destroyDrawingCache();
		container.removeView(((View) object));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and recreate every page after
		// notifyDataSetChanged, since pages are never updated in place.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		SearchTagEntity.SearchTag tag = tags.get(position);

		View view = LayoutInflater.from(context).inflate(R.layout.view_search_tag_level, null);

		// A tag with a null or empty tag2List still gets a page, but that page is left empty.
		if (tag.tag2List != null && tag.tag2List.size() > 0) {
			SearchTagLevelView tagLevelView = (SearchTagLevelView) view.findViewById(R.id.tag_level_view);
			tagLevelView.addTag2Views(tag, level);
		}

		container.addView(view);

		return view;
	}

}
