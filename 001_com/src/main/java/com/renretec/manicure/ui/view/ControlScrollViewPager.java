/*
 * A ViewPager whose swipe paging can be switched off at run time: while scrollable is false it
 * never intercepts touches, leaving them to its children.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {
	
    private boolean scrollable = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }
    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        if (scrollable){
            return super.onInterceptTouchEvent(event);
        }
        else return false;
    }

    /**
     * The flag is read on each intercept check, so a change applies from the next touch event.
     */
    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
