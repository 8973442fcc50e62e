package com.renretec.manicure.ui.activity;

import android.widget.CompoundButton;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * The share switch: on, the friend's name and phone are sent with the appointment and their panel
 * slides in from the 70% offset initViews gives it; off, it slides back out.
 */
class ShareToggleListener implements CompoundButton.OnCheckedChangeListener,
		ValueAnimator.AnimatorUpdateListener {

	final ShopAppoitmentActivity activity;

	ShareToggleListener(ShopAppoitmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mShouldDistributeParty2 = isChecked;
		if (activity.mAuthorizationAnimator != null) {
			activity.mAuthorizationAnimator.cancel();
		}
		activity.mAuthorizationAnimator = isChecked ? ValueAnimator.ofFloat(0.7f, 0f)
				: ValueAnimator.ofFloat(0f, 0.7f);
		activity.mAuthorizationAnimator.setDuration(300);
		activity.mAuthorizationAnimator.addUpdateListener(this);
		activity.mAuthorizationAnimator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float offset = (Float) animation.getAnimatedValue();
		activity.mAuthorizationLayout.scrollTo(
				(int) (-activity.mAuthorizationLayout.getMeasuredWidth() * offset),
				(int) (activity.mAuthorizationLayout.getMeasuredHeight() * offset));
	}
}
