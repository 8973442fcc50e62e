/*
 * Wraps a WaterfallListView and a RefreshProgressView from one inflated layout, and routes empty,
 * error and plain messages to the list's footer. All three constructors call initView, which is
 * the only place the two child fields are assigned, so every other method depends on it having
 * run. setMargins changes the list's existing layout params instead of replacing them.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;

public class RefreshWaterfallListViewContainer extends RelativeLayout{

	private WaterfallListView listView;
	private RefreshProgressView refreshProgressView;
	
	public RefreshWaterfallListViewContainer(Context context) {
		super(context);
		initView(context);
	}

	public RefreshWaterfallListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RefreshWaterfallListViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		// Passing this with attachToRoot true makes the layout's views children of this
		// RelativeLayout, so the findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.refresh_waterfall_list_view_container, this, true);
		
		listView=(WaterfallListView) findViewById(R.id.waterfall_list_view);
		refreshProgressView=(RefreshProgressView) findViewById(R.id.refresh_progress_layout);
		
		listView.setStickView(findViewById(R.id.list_view_header_stick_card));
	}
	
	public void showEmptyView(){
		// The empty state uses default_icon and the network-error state uses icon_data_empty; both
		// go through the same footer call.
		listView.setFooterMessageFor(getResources().getString(R.string.empty), R.drawable.default_icon);
	}

	public void showEmptyView(String msg){
		listView.setFooterMessageFor(msg, R.drawable.default_icon);
	}

	public void showErrorView(){
		listView.setFooterMessageFor(getResources().getString(R.string.infomation_for_network_error), R.drawable.icon_data_empty);
	}
	
	/**
	 * A value of -1 leaves the corresponding margin unchanged.
	 */
	public void setMargins(int l,int t,int r,int b){
		// The cast requires the list's params to be RelativeLayout.LayoutParams, otherwise it
		// throws ClassCastException. For example, setMargins(-1, 20, -1, -1) changes only the top
		// margin to 20.
		LayoutParams params=(LayoutParams) listView.getLayoutParams();
		
		if(l!=-1){
			params.leftMargin=l;
		}
		
		if(r!=-1){
			params.rightMargin=r;
		}
		
		if(t!=-1){
			params.topMargin=t;
		}
		
		if(b!=-1){
			params.bottomMargin=b;
		}
		
		// Setting the params again is what makes the edited margins take effect in layout.
		listView.setLayoutParams(params);
	}
	
	public void showMessage(String msg){
		// Unlike showMessageWithIcon, this sets text only, with no icon.
		listView.setFooterMessage(msg);
	}
	
	public void showMessageWithIcon(String msg, int id){
		listView.setFooterMessageFor(msg, id);
	}
	
	public WaterfallListView getListView() {
		return listView;
	}
	
	public RefreshProgressView getRefreshProgressView() {
		return refreshProgressView;
	}
}
