/*
 * A ListView that remembers its first reported height and calls a DismissCallback when it grows
 * back to exactly that height.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

	public int fullHeight;
	private DismissCallback keyBoardHideListener;
	
	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The height is recorded only while still 0, so the first size callback fixes the
		// reference; fullHeight is public and can be reset from outside.
		if (fullHeight == 0) {
			fullHeight = h;
		}
		
		// growing back to the full height means the soft keyboard was hidden
		if (oldh != 0) {
			// oldh 0 marks the first layout and is skipped. For example, with a full height of
			// 1600, shrinking to 900 and growing back to 1600 fires the callback, while growing
			// only to 1200 does not.
			if (oldh < h) {
				if (keyBoardHideListener != null && h == fullHeight) {
					keyBoardHideListener.onDismiss();
				}
			}
		}
		
	}

	public void setOnKeyBoardHideListener(DismissCallback listener) {
		keyBoardHideListener = listener;
	}
}
