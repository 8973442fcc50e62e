/*
 * Text switcher that swaps single-line text using a custom in and out animation. init registers
 * this view as its own view factory, so the switcher builds its TextView children through
 * makeView. It also installs two ScrollTextAnimation objects, which resetAnimations can restore
 * later.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private Context context;
	private ScrollTextAnimation inAnimation;
	private ScrollTextAnimation outAnimation;
	private TextView textView;
	
	public AutoVerticalScrollTextView(Context context) {
		this(context , null);
	}
	
	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * Both animations share these settings: 1200 ms, an accelerating interpolator and no fill
	 * after, so each view returns to its normal state when its animation ends.
	 */
	private ScrollTextAnimation createAnimation(boolean inAnimation , boolean tag) {
		ScrollTextAnimation tempInAnimation = new ScrollTextAnimation(this, inAnimation , tag);
		tempInAnimation.setDuration(1200L);
		tempInAnimation.setFillAfter(false);
		tempInAnimation.setInterpolator(new AccelerateInterpolator());
		return tempInAnimation;
	}
	
	private void init() {
		// setFactory comes first because ViewSwitcher calls makeView while the factory is being
		// set, to create its two child views.
		this.setFactory(this);
		inAnimation = createAnimation(true, true);
		outAnimation = createAnimation(false, true);
		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
	}
	
	/**
	 * Each call replaces textView, so the field holds only the most recently built child.
	 */
	public TextView createTextView() {
		textView = new TextView(context);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setGravity(Gravity.LEFT);
		// Plain setTextSize uses sp units, so this is 14sp.
		textView.setTextSize(14);
		textView.setSingleLine(true);
		textView.setTextColor(Color.parseColor("#333333"));
		return textView;
	}

	/**
	 * Puts the original animations back if other code swapped them; the reference checks avoid
	 * needless setter calls.
	 */
	public void resetAnimations() {
		if (this.getInAnimation() != this.inAnimation) {
			this.setInAnimation(this.inAnimation);
		}
		if (this.getOutAnimation() != this.outAnimation) {
			this.setOutAnimation(this.outAnimation);
		}
	}
	@Override
	public View makeView() {
		return createTextView();
	}
}
