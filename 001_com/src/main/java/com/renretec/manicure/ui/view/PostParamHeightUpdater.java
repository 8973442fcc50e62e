/*
 * Sets the post-param view's height to the truncated animated value on each frame.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;

class PostParamHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
	
	final SearchPostParamView postParamView;
	
	PostParamHeightUpdater(SearchPostParamView postParamView) {
		this.postParamView = postParamView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        postParamView.setHeight((int) val);
	}
}
