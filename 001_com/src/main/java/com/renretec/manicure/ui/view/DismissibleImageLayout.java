/*
 * A RelativeLayout that hides itself with View.GONE once a touch reaches its own onTouchEvent,
 * consuming that event; dispatchTouchEvent and performClick only pass through to the superclass.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 点击隐藏的布局
 */
public class DismissibleImageLayout extends RelativeLayout{

	
	private ImageView imageView;
	
	protected DismissibleImageLayout() {
		super(null);
	}

	public DismissibleImageLayout(Context context) {
		super(context);
	}

	public DismissibleImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setupViews(Context context){		
		imageView = new ImageView(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Children get the event first through dispatch, so only events they leave unhandled reach
		// here and hide the layout.
		this.setVisibility(View.GONE);
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
	
	
}
