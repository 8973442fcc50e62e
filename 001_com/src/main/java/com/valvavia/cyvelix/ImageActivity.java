/*
 * Full-screen pager over the image urls passed in the intent. It shows one ImageDetailFragment per
 * url, and a "current/total" counter follows each swipe.
 */
package com.valvavia.cyvelix;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.cyvelix.fragment.ImageDetailFragment;
import com.cyvelix.model.Fields;
import com.cyvelix.utils.ResourceIDFinder;

import java.util.List;

/**
 * 查看附件大图: swipes through the "image_urls" extra, starting at "image_index".
 */
public class ImageActivity extends BaseActivity {

	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceIDFinder.init(activity);
		setContentView(ResourceIDFinder.getResLayoutID("activity_image"));
		// Each page position indexes this list, and its size is both the page count and the
		// counter's total.
		final List<String> urls = getIntent().getStringArrayListExtra(Fields.EXTRA_IMAGE_URLS);
		ViewPager pager = (ViewPager) findViewById(ResourceIDFinder.getResIdID("image_view_pager"));
		indicator = (TextView) findViewById(ResourceIDFinder.getResIdID("image_indicator"));
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public android.support.v4.app.Fragment getItem(int position) {
				return ImageDetailFragment.newInstance(urls.get(position));
			}

			@Override
			public int getCount() {
				return urls.size();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The counter is 1-based: page index 2 of 5 urls reads "3/5".
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		// A negative index becomes 0. The counter is also set directly, because selecting the page
		// that is already current, such as 0, fires no onPageSelected.
		int index = Math.max(0, getIntent().getIntExtra(Fields.EXTRA_IMAGE_INDEX, 0));
		pager.setCurrentItem(index);
		indicator.setText((index + 1) + "/" + urls.size());
	}
}
