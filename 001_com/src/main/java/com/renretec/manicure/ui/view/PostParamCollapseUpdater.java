/*
 * Shrinks the post-param view's height frame by frame and hides it with GONE once the truncated
 * height reaches 0.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;
import android.view.View;

class PostParamCollapseUpdater implements ValueAnimator.AnimatorUpdateListener {

	final SearchPostParamView postParamView;
	
	PostParamCollapseUpdater(SearchPostParamView postParamView) {
		this.postParamView = postParamView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float val = (Float) animation.getAnimatedValue();
		postParamView.setHeight((int) val);
		// Truncation means any value below 1 counts as 0, so the view is also hidden when the
		// animation ends just above zero.
		if ((int) val == 0) {
			postParamView.setVisibility(View.GONE);
		}
	}

}
