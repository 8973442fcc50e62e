/*
 * A RelativeLayout that steps through guide images on successive touches and hides itself after
 * the third.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.renretec.manicure.R;

/**
 * 点击几次后隐藏
 */
public class TapCounterLayout extends RelativeLayout{

	private int tapCount;
	
	//背景图片
	ImageView imageView;
	
	public TapCounterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
        // Only ACTION_DOWN raises the count, but the checks below run for every event, so move and
        // up events apply the current image again.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
        	tapCount ++;
        }
        //如果点击次数为1
        if(tapCount == 1){
        	// imageView must already be set. The first down shows image two, the second shows
        	// image three, and the third hides the layout.
        	imageView.setImageResource(R.drawable.home_guide_image_two);
        }
        //如果点击次数为2
        if(tapCount == 2){
        	imageView.setImageResource(R.drawable.home_guide_image_three);
        }
        //如果点击次数大于2
        if(tapCount > 2){
        	this.setVisibility(View.GONE);
        }
		
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
