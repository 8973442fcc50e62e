/*
 * Sets the tag view's height to the truncated animated value on each frame through the scroll
 * view.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

class TagShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SearchHorizontalScrollView scrollView;
	final TextView tagView;
	
	TagShrinkUpdateListener(SearchHorizontalScrollView scrollView, TextView tagView) {
		this.scrollView = scrollView;
		this.tagView = tagView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float h = (Float) animation.getAnimatedValue();
		scrollView.setViewHeight(tagView, (int) h);
	}
}
