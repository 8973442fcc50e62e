/*
 * Animates a tapped item toward the tag row. A snapshot of the item is moved to the row's screen
 * position while it fades to half opacity, and a detached TextView's "scale" value runs from 1 to
 * 0.6 through DragScaleUpdateListener. When the same duration has passed, a SearchDelayedRunnable
 * carrying the tag is posted. Below API 11 the tag is added to the row directly and dragListener
 * is told at once. onFinishInflate must run first: it finds the SearchHorizontalScrollView,
 * records its position and adds the overlay ImageView.
 */
package com.renretec.manicure.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.util.BitmapUtils;

@SuppressLint("NewApi")
public class SearchDragView extends RelativeLayout {

	ImageView copyImageView;
	
	private TextView scaleTarget;
	
	/**
	 * Screen coordinates as [x, y].
	 */
	private int[] destinationPosition=new int[2];
	
	private Handler handler=new Handler();
	
	SearchHorizontalScrollView scrollView;
	
	CollapseCallback dragListener;

	public SearchDragView(Context context) {
		super(context);
	}

	public SearchDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchDragView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	

	/**
	 * The duration comes from the straight-line pixel distance, divided by 2 above 1000 and by 1.5
	 * otherwise, then clamped to 250–400 ms. For example, a distance of 500 gives 333 ms, 1200
	 * gives 400 ms and 300 gives 250 ms.
	 */
	private int computeDuration(int[] startPosition){
		int absX=Math.abs(startPosition[0]-destinationPosition[0]);
		int absY=Math.abs(startPosition[1]-destinationPosition[1]);
		
		int dis=(int) Math.sqrt(absX*absX+absY*absY);
		
		float factor;
		
		if(dis>1000){
			factor=2;
		}else{
			factor=1.5F;
		}
		
		return Math.max(Math.min((int) (dis/factor), 400), 250);
	}
	
	public void dragToTarget(View itemView, String itemTag){
		Integer sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		if(sdkVersion < 11) {
			// Below API 11, an empty tag makes the call do nothing.
			if(!TextUtils.isEmpty(itemTag)) {
				scrollView.addTab(itemTag);
				if(dragListener != null) {
					dragListener.onCollapsed();
				}
			}
		} else {

			// The destination is read again on each drag, replacing the value recorded at
			// inflation.
			destinationPosition=scrollView.getDestinationPosition();
			
			int[] startPosition=new int[2];  

			itemView.getLocationOnScreen(startPosition);
			
			copyImageView.setX(startPosition[0]);
			copyImageView.setY(startPosition[1]);

			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(itemView.getWidth(), itemView.getHeight());
			copyImageView.setLayoutParams(params);
			// The overlay shows a bitmap snapshot of the item, sized to match it.
			copyImageView.setImageBitmap(BitmapUtils.snapshotView(itemView));
			
			//动态计算动画时间
			int duration = computeDuration(startPosition);

			//属性动画移动，单位px
			
			//设置动画初始状态
			copyImageView.setVisibility(View.VISIBLE);
			copyImageView.setAlpha(1);
			//移动到目标位置并逐渐变淡
			copyImageView.animate().translationX(destinationPosition[0]).translationY(destinationPosition[1])
					.setInterpolator(new DecelerateInterpolator()).alpha(0.5F).
					setListener(new DragAnimatorListener(this)).setDuration(duration).start();
			//缩放动画
			ObjectAnimator animator = ObjectAnimator.ofFloat(scaleTarget, "scale", 1F, 0.6F)
					.setDuration(duration);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.addUpdateListener(new DragScaleUpdateListener(this));
			animator.start();

			// Posted with the animation's duration, so it runs when the move ends.
			handler.postDelayed(new SearchDelayedRunnable(this, itemTag), duration);
		}
	}

	/**
	 * Searches depth first in child order and returns the first SearchHorizontalScrollView found,
	 * or null if there is none.
	 */
	private static SearchHorizontalScrollView findTagRow(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			SearchHorizontalScrollView row = child instanceof SearchHorizontalScrollView
					? (SearchHorizontalScrollView) child
					: child instanceof ViewGroup ? findTagRow((ViewGroup) child) : null;
			if (row != null) {
				return row;
			}
		}
		return null;
	}

	public ImageView getCopyImageView(){
		return copyImageView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each screen gives its tag row its own id, so the row is found by its type.
		scrollView=findTagRow(this);
		// The row must exist somewhere inside this layout, or this call fails on null.
		scrollView.getLocationOnScreen(destinationPosition);
		
		copyImageView =new ImageView(getContext());
		// Added last, so it draws above the other children.
		addView(copyImageView);
		
		scaleTarget=new TextView(getContext());
	}
	
	public void setOnDragViewListener(CollapseCallback dragListener){
		this.dragListener=dragListener;
	}
}
