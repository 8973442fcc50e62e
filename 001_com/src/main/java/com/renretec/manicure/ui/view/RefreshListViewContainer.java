/*
 * RelativeLayout that inflates a RefreshListView, a RefreshProgressView and a back-to-top view
 * from one layout, and links the back-to-top view to the list as its stick view. It forwards
 * footer tips, empty text and progress hiding to those two children and exposes both through
 * getters.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.renretec.manicure.R;

public class RefreshListViewContainer extends RelativeLayout {
	private RefreshListView listView;
	private RefreshProgressView progressView;

	public RefreshListViewContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public RefreshListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RefreshListViewContainer(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflates with attachToRoot true, so the children sit directly in this layout and
		// findViewById can reach them.
		LayoutInflater.from(context).inflate(R.layout.refresh_listview_container, this, true);
		listView = (RefreshListView) findViewById(R.id.refresh_list_view);
		progressView = (RefreshProgressView) findViewById(R.id.progress_view);
		listView.setStickView(findViewById(R.id.back_to_top_view));
	}

	public void showEmptyTips() {
		// Shows the network-error string with the empty icon in the list footer.
		listView.setFooterText(getResources().getString(R.string.request_net_error),
				R.drawable.ic_cat_empty);
	}

	public void setListMargins(int left, int top, int right, int bottom) {
		// A value of -1 leaves that side's margin as it is: (-1, 20, -1, -1) changes only the top
		// margin. setLayoutParams then applies the result.
		RelativeLayout.LayoutParams p = (LayoutParams) listView.getLayoutParams();
		if (left != -1) {
			p.leftMargin = left;
		}
		if (right != -1) {
			p.rightMargin = right;
		}
		if (top != -1) {
			p.topMargin = top;
		}
		if (bottom != -1) {
			p.bottomMargin = bottom;
		}
		listView.setLayoutParams(p);
	}

	public void showFooterTips(String tips, int iconResId) {
		listView.setFooterText(tips, iconResId);
	}

	public void hideFooterTips() {
		listView.setFooterText("", 0);
	}

	public void hideProgress() {
		progressView.hideView();
	}

	public RefreshListView getListView() {
		return listView;
	}

	public RefreshProgressView getRefreshProgressView() {
		return progressView;
	}

	public void setEmptyText(String empty) {
		progressView.setEmptyText(empty);
	}
}
