/*
 * Title bar with a back area, a page title and a right-hand action; clicks on the two buttons are
 * forwarded to a SearchActionListener. It has only the XML constructor, and onFinishInflate binds
 * the views and registers this view as their click handler.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public class AlbumContentDefaultTitleView extends RelativeLayout implements View.OnClickListener {
	private TextView titleText;
	private RelativeLayout actionLayout;
	private SearchActionListener listener;

	public AlbumContentDefaultTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden action also stops taking up layout space.
	 */
	public void setActionVisible(boolean visible) {
		actionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area reports onDismiss and the right action reports onConfirm.
		case R.id.left_btn_layout:
			listener.onDismiss();
			break;
		case R.id.right_btn:
			listener.onConfirm();
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.titleText = (TextView) this.findViewById(R.id.page_title);
		this.actionLayout = (RelativeLayout) this.findViewById(R.id.right_btn);
		this.actionLayout.setOnClickListener(this);
		this.findViewById(R.id.left_btn_layout).setOnClickListener(this);
	}

	public void setOnAlbumContentDefaultEnventListener(SearchActionListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		// Null or empty titles are ignored, so the previous title stays on screen.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}
}
