/*
 * Bar of three text buttons, edit, move and delete, whose clicks are passed on to a
 * FilterStateListener. onFinishInflate binds the buttons and makes this view their shared click
 * handler, so the listener can be set at any time after inflation.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public class AlbumContentEditTitleView extends LinearLayout implements View.OnClickListener {
	private TextView editButton;
	private TextView moveButton;
	private TextView deleteButton;
	private FilterStateListener listener;

	public AlbumContentEditTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Exposes the delete button so a caller can change its text or state directly.
	 */
	public TextView getDeleteButton() {
		return deleteButton;
	}

	@Override
	public void onClick(View v) {
		// Clicks made before a listener is set are dropped.
		if (listener != null) {
			switch (v.getId()) {
			// Edit maps to onFilterReset, move to onFilterApply and delete to onFilterClose.
			case R.id.edit_btn:
				listener.onFilterReset();
				break;
			case R.id.move_btn:
				listener.onFilterApply();
				break;
			case R.id.delete_btn:
				listener.onFilterClose();
				break;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		editButton = (TextView) this.findViewById(R.id.edit_btn);
		moveButton = (TextView) this.findViewById(R.id.move_btn);
		deleteButton = (TextView) this.findViewById(R.id.delete_btn);
		editButton.setOnClickListener(this);
		moveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	public void setOnAlbumEditEnventLister(FilterStateListener listener) {
		this.listener = listener;
	}
}
