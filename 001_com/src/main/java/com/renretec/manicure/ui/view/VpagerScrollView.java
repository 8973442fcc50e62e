/*
 * ScrollView that lets horizontal drags reach its children, such as a ViewPager. It sums the
 * absolute x and y movement since ACTION_DOWN and refuses to intercept while the horizontal total
 * exceeds the vertical total. In every other case ScrollView's own interception decides.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VpagerScrollView extends ScrollView {
	private float totalDx, totalDy;
	private float lastX, lastY;
	public VpagerScrollView(Context context) {
		super(context);
	}
	
	public VpagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VpagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDy = 0;
			totalDx = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float x = ev.getX();
			final float y = ev.getY();
			// These are path lengths, not net displacement. Moves of (+10, +2) and then (-10, +2)
			// give totalDx 20 and totalDy 4, which still counts as horizontal.
			totalDx += Math.abs(x - lastX);;
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// A tie is left to ScrollView, so equal movement can still start a vertical scroll.
			if (totalDx > totalDy) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
