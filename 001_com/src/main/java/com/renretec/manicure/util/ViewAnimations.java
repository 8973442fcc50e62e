/*
 * Visibility transitions for views. Below Honeycomb each method just sets the final visibility.
 * fadeOut fades alpha to 0 over 750 ms and then hides the view. zoomIn starts the target scaled to
 * the origin's size at alpha 0.2 and grows it to full size. zoomOut shrinks it back and hides it.
 * Both zoom methods scale around a computed pivot. The shared handler belongs to the thread that
 * loads this class.
 */
package com.renretec.manicure.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

@SuppressLint("NewApi")
public class ViewAnimations {

	private static Handler handler = new Handler();
	
	/**
	 * No duration or interpolator is set; callers add them before start.
	 */
	public static ObjectAnimator createAnimator(Object target, PropertyValuesHolder... params) {
		ObjectAnimator animator = new ObjectAnimator();
		animator.setTarget(target);
		animator.setValues(params);
		
		return animator;
	}
	
	public static void fadeOut(final View view) {
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			view.setVisibility(View.GONE);
		} else {
		
	        view.animate()
	                .setInterpolator(new DecelerateInterpolator())
	                .alpha(0)
	                .setListener(new HideAfterAnimationListener(view))
	                .setDuration(750)
	                .start();
			
	        // The 700 ms hide lands before the 750 ms fade ends, so the view is GONE by then
	        // whether or not the end listener runs.
	        handler.postDelayed(new HideViewRunnable(view), 700);
	        
		}
		
	}
	
    /**
     * Scales v2 down to v1's size. For v1 200x100 and v2 1000x500 both scales are 0.2. v2 must be
     * laid out, because a zero width divides to Infinity.
     */
    private static void prepareScale(View v1, View v2) {
        v2.setScaleX((float) v1.getWidth() / v2.getWidth());
        v2.setScaleY((float) v1.getHeight() / v2.getHeight());
        v2.setAlpha(0.2f);
        v2.setVisibility(View.VISIBLE);
    }

    public static void zoomIn(View origin, final View target, int offset) {
   
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		target.setVisibility(View.VISIBLE);
    	} else {
	    	int[] p = new int[2];
	    	origin.getLocationOnScreen(p);
	    	// p is origin's top-left corner on screen, and offset is subtracted from y only.
	    	p[1] -= offset;
    	
        prepareScale(origin, target);
        // When either sum is 0 no animation runs, and the target stays small at alpha 0.2 from
        // prepareScale.
        if (target.getWidth() - origin.getWidth() + p[0] != 0 && target.getHeight() - origin.getHeight() + p[1] != 0) {
            final int w1 = target.getWidth() - origin.getWidth();
            final int h1 = target.getHeight() - origin.getHeight();
            // A difference of 0 becomes 1 so the division below can't fail.
            final int w2 = w1 == 0 ? 1 : w1;
    		final int h2 = h1 == 0 ? 1 : h1;
            // The pivot is the point that stays put when the target scales by origin/target size,
            // so the shrunk target's top-left lands at p. Integer division happens first: origin
            // 200x100 at (100, 300) with target 1000x800 gives px = 20000/800 + 100 = 125 and py =
            // 30000/700 + 300 = 342. Check: at scale 0.2, 125 × 0.8 = 100.
            float px = origin.getWidth() * p[0] / w2;
            float py = origin.getHeight() * p[1] / h2;
            px += p[0];
            py += p[1];
            target.setPivotX(px);
            target.setPivotY(py);

            // Alpha goes from 0.2 to 1 and both scales go to 1 over 250 ms.
            ObjectAnimator animator = ViewAnimations.createAnimator(target,
                    PropertyValuesHolder.ofFloat("alpha", 1),
                    PropertyValuesHolder.ofFloat("scaleX", 1),
                    PropertyValuesHolder.ofFloat("scaleY", 1));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250);
            animator.start();
        	}
    	}
    }

    public static void zoomOut(View origin, final View target, int offset) {
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		target.setVisibility(View.GONE);
    	} else {
	    	int[] p = new int[2];
	    	origin.getLocationOnScreen(p);
	    	p[1] -= offset;
    	
        // No prepareScale runs here; the animation starts from the target's current alpha and
        // scale.
        if (target.getWidth() - origin.getWidth() + p[0] != 0 && target.getHeight() - origin.getHeight() + p[1] != 0) {
            final int w1 = target.getWidth() - origin.getWidth();
            final int h1 = target.getHeight() - origin.getHeight();
            final int w2 = w1 == 0 ? 1 : w1;
    		final int h2 = h1 == 0 ? 1 : h1;
    		float px = origin.getWidth() * p[0] / w2;
            float py = origin.getHeight() * p[1] / h2;
            px += p[0];
            py += p[1];
            target.setPivotX(px);
            target.setPivotY(py);

            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", (float) 0.2);
            // These are the same ratios prepareScale uses, so zoomOut ends where zoomIn starts.
            final float targetScaleX = (float) origin.getWidth() / target.getWidth();
            final float targetScaleY = (float) origin.getHeight() / target.getHeight();
            ObjectAnimator scale = ViewAnimations.createAnimator(target, alpha,
                    PropertyValuesHolder.ofFloat("scaleX", targetScaleX),
                    PropertyValuesHolder.ofFloat("scaleY", targetScaleY));
            // Both listeners hide the target: one on the frame where scaleX reaches targetScaleX,
            // the other when the animation ends.
            scale.addUpdateListener(new ScaleUpdateListener(targetScaleX, target));
            scale.addListener(new HideAfterAnimationAdapter(target));
            scale.setInterpolator(new DecelerateInterpolator());
            scale.setDuration(250);
            scale.start();
        	}
    	}
    }
}
