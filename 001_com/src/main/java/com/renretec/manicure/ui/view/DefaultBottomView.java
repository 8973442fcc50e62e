/*
 * Bottom bar of four text buttons (like, comment, collect, share) that forwards taps to one
 * FilterPanelListener. Callers can also change the collect button's icon and colour. onClick fixes
 * the mapping: like calls onShow, comment onHide, collect onReset and share onApply.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

@SuppressLint("NewApi")
public class DefaultBottomView extends LinearLayout implements View.OnClickListener {
	private Context context;

	private TextView likeTextView, commentTextView, collectTextView,
			shareTextView;

	private FilterPanelListener clickBottomBarListener;

	public DefaultBottomView(Context context) {
		super(context);
		
		initView(context);
	}

	public DefaultBottomView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		initView(context);
	}
	
	public DefaultBottomView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;

		// attachToRoot is true, so the layout's views become children of this LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.defaultbottomview, this,
				true);

		likeTextView = (TextView) findViewById(R.id.like_tv);
		commentTextView = (TextView) findViewById(R.id.comment_tv);
		collectTextView = (TextView) findViewById(R.id.collect_tv);
		shareTextView = (TextView) findViewById(R.id.share_tv);

		likeTextView.setOnClickListener(this);
		commentTextView.setOnClickListener(this);
		collectTextView.setOnClickListener(this);
		shareTextView.setOnClickListener(this);
	}

	public TextView getLikeTextView() {
		return likeTextView;
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped while no listener is set; passing null to setOnClickBottomBarListener
		// stops forwarding.
		if (null != clickBottomBarListener) {
			switch (v.getId()) {
			case R.id.like_tv:
				clickBottomBarListener.onShow();
				break;
			case R.id.comment_tv:
				clickBottomBarListener.onHide();
				break;
			case R.id.collect_tv:
				clickBottomBarListener.onReset();
				break;
			case R.id.share_tv:
				clickBottomBarListener.onApply();
				break;
			}
		}
	}
	
	public void setCollectStatusIcon(int resId) {
		// The drawable goes above the text at its intrinsic size, and the left, right and bottom
		// drawables are cleared.
		Drawable topDrawable = ContextCompat.getDrawable(context, resId);
		collectTextView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
	}
	
	public void setCollectTextColor(int color) {
		collectTextView.setTextColor(color);
	}

	public void setOnClickBottomBarListener(FilterPanelListener listener) {
		clickBottomBarListener = listener;
	}
}
