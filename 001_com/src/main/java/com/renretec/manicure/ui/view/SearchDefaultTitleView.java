/*
 * Inflates a title bar that holds a search icon and a SearchMultiView. Clicks on the cancel holder
 * go to a SearchTitleClickListener, and editor actions from the search view's text field go to a
 * SearchEditorActionListener. Both listeners are constructed with this view. searchClickListener
 * and searchView are package-visible fields.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public  class SearchDefaultTitleView extends RelativeLayout {

	OnSearchClickListener searchClickListener;
	SearchMultiView searchView;
	private ImageView searchIcon;
	
	public SearchDefaultTitleView(Context context) {
        super(context);
        initView(context);
    }
	
    public SearchDefaultTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchDefaultTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.world_fragment_title_layout, this, true);
		searchIcon=(ImageView) findViewById(R.id.search_icon);
		searchView=(SearchMultiView) findViewById(R.id.search_view);
		
		View cancleViewHolder=findViewById(R.id.cancle_view_holder);
		cancleViewHolder.setOnClickListener(new SearchTitleClickListener(this));
		
		// Only clickability is set here; no click listener is attached to the icon in this class.
		searchIcon.setClickable(true);
		
	    TextView searchTextView=searchView.getEditText();
	    searchTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	/**
	 * 隐藏标题视图。
	 */
	public void hide() {
		setVisibility(View.GONE);
	}
	
	public void setOnSearchClickListener(OnSearchClickListener listener){
		// Replaces any earlier listener; null is stored as given.
		searchClickListener=listener;
	}
	
}
