/*
 * Animator update step that sets a DropDownFilterView2's height to the animated Float value,
 * truncated to int, and leaves its visibility alone.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;

class DropDownHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
	final DropDownFilterView2 view;

	DropDownHeightAnimator(DropDownFilterView2 view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float f = ((Float) animation.getAnimatedValue()).floatValue();
		view.setHeight((int) f);
	}
}
