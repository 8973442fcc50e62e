/*
 * Vertical index strip that splits its height into equal bands, one per entry of letters, draws
 * each entry centred in its band, and reports the entry under the finger to an
 * OnTagSelectedListener. dispatchTouchEvent updates selectedIndex and pressed and then
 * invalidates; onDraw paints from those two fields.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renretec.manicure.R;

public class LetterView extends View {

	OnTagSelectedListener listener;
	String[] letters = { "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "" };
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean pressed = false;
	private Context context;

	public LetterView(Context context) {
		super(context);
		this.context = context;
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = this.selectedIndex;
		final OnTagSelectedListener listener = this.listener;
		// Band index from the touch height: a 540px view with 27 entries has 20px bands, so y=85
		// gives 85/540*27 = 4.25, truncated to 4. Indexes outside 0..length-1 are dropped below.
		final int touchingIndex = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			// The listener fires only when the band changes, so sliding within one band reports
			// once; without a listener the selection does not move.
			if (oldSelectedIndex != touchingIndex && listener != null) {
				if (touchingIndex >= 0 && touchingIndex < letters.length) {
					listener.onTagSelected(letters[touchingIndex]);
					selectedIndex = touchingIndex;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != touchingIndex && listener != null) {
				if (touchingIndex >= 0 && touchingIndex < letters.length) {
					listener.onTagSelected(letters[touchingIndex]);
					selectedIndex = touchingIndex;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			// Clearing the selection lets a fresh touch on the same band report again.
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Every event is consumed, so the strip keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(Color.parseColor("#40999999"));
		}
		final int height = getHeight();
		final int width = getWidth();
		// Integer band height; each baseline sits at the bottom of its band, with any remainder
		// left below the last entry.
		final int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#FF999999"));
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			paint.setTextSize(35);

			// 如果是被选中的字母,改变颜色和加粗
			if (i == selectedIndex) {
				paint.setColor(context.getResources().getColor(R.color.bg_color_btn));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset drops the colour and bold of a selected entry before the next one is
			// drawn.
			paint.reset();// 重置画笔
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	/**
	 * 设置字母触摸选择监听
	 */
	public void setOnTouchingLetterChangedListener(
			OnTagSelectedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}
}
