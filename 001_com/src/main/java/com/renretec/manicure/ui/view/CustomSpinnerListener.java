package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that tells its listener when the drop-down opens and when it closes again.
 */
public class CustomSpinnerListener extends Spinner {
	private ClickActionListener listener;
	private boolean opened;

	public CustomSpinnerListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSpinnerListener(Context context) {
		super(context);
	}

	public void setSpinnerEventsListener(ClickActionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		opened = true;
		if (listener != null) {
			listener.onOpen();
		}
		return super.performClick();
	}

	/**
	 * The drop-down takes the window focus while it is open; getting it back means it closed.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (opened && hasWindowFocus) {
			opened = false;
			if (listener != null) {
				listener.onClose();
			}
		}
	}
}
