/*
 * Builds a row of equally wide title tabs. setData adds one TabItemView per title, selects the
 * first, tags each with its index and gives it a TabLayoutItemClickListener bound to this view.
 * setSelectedTab marks one child selected by index, and setPriceSortDrawable places an icon to the
 * right of the last tab's title.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class TabLayoutView extends LinearLayout 
{
	/**
	 * Null until setIndicatorWidth is called, and only tabs created by setData after that call get
	 * the width.
	 */
	private Integer indicatorWidth;
	
	int curPosition = 0;
	public TabTitleListener onTabChangeListener;

	public TabLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public TabLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TabLayoutView(Context context) {
		super(context);
	}

	public void setSelectedTab(int position) {
		for (int i = 0; i < this.getChildCount(); i++) {
				getChildAt(i).setSelected(i == position);
		}
	}
	
	public TextView getTabTextView(int position) {
		if (position >= 0 && position < getChildCount()) {
			// Children are cast to TabItemView, so only views added by setData belong in this
			// layout. Indexes outside the child range return null.
			return ((TabItemView)getChildAt(position)).titleView;
		}
		return null;
	}
	
	public int getCurPosition() {
		return curPosition;
	}
	public int getItemCount() {
		return getChildCount();
	}

	public void setData(String[] titles) {
		// Width 0 with weight 1 splits the row evenly, e.g. four tabs take a quarter each. Tabs
		// are inserted at indexes 0 upward, so a second call puts the new tabs ahead of the
		// existing children.
		LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
		for (int i = 0; i < titles.length; i++) {
			TabItemView tabView = new TabItemView(getContext());
			tabView.setTitle(titles[i]);
			if (indicatorWidth != null) {
				tabView.setIndicatorWidth(indicatorWidth);
			}
			this.addView(tabView, i, params);
			tabView.setSelected(i == 0);
			tabView.setTag(i);
			
			tabView.setOnClickListener(new TabLayoutItemClickListener(this));
		}
	}
	
	public void setIndicatorWidth(int width) {
		this.indicatorWidth = width;
	}
	
	public void setOnTabChangeListener(TabTitleListener listener) {
		this.onTabChangeListener = listener;
	}
	
	public void setPriceSortDrawable(int drawableId) {
		TextView view = getTabTextView(getItemCount() - 1);
		if (view != null) {  
			Drawable drawable = null;
			try {
				drawable = getResources().getDrawable(drawableId);
				// setCompoundDrawables draws only with bounds set, so they are set to the
				// drawable's minimum size. If loading fails, drawable stays null and the
				// right-hand icon is removed.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			} catch (Exception ex) {
			}
			view.setCompoundDrawables(null, null, drawable, null);
		}
	}
}
