/*
 * Animator update step that sets a DropDownFilterView2's height to the animated value and marks
 * the view GONE once that value reaches zero.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;
import android.view.View;

class DropDownCollapseAnimator implements ValueAnimator.AnimatorUpdateListener {
	final DropDownFilterView2 view;

	DropDownCollapseAnimator(DropDownFilterView2 view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values. The value is truncated, so 0.9 already counts as
		// 0.
		float f = ((Float) animation.getAnimatedValue()).floatValue();
		view.setHeight((int) f);
		if ((int) f == 0) {
			view.setVisibility(View.GONE);
		}
	}
}
