/*
 * Draws a row of six slots for a password and keeps the entered digits in pswList. addDigit,
 * deleteLast and clearPsw change the list and redraw. When the sixth digit arrives, the joined
 * digits go to the OnKeyInputListener. Filled slots use filledColor and empty ones emptyColor;
 * with masking off, filled slots show the digit instead of a dot. onMeasure saves the size that
 * onDraw uses to place the slots.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class YEPswPointView extends View {
	private Paint paint;
	private int viewWidth;
	private int viewHeight;
	private int filledColor;
	private int emptyColor;
	private List<String> pswList;
	private OnKeyInputListener listener;
	private boolean masked = true;

	public YEPswPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public YEPswPointView(Context context) {
		super(context);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		filledColor = getContext().getResources().getColor(R.color.digit_red);
		emptyColor = getContext().getResources().getColor(R.color.digit_grey);
		pswList = new LinkedList<String>();
	}

	private String getPsw() {
		StringBuilder sb = new StringBuilder();
		for (String s : pswList) {
			sb.append(s);
		}
		return sb.toString();
	}

	private int getPswLenth() {
		return pswList.size();
	}

	public void deleteLast() {
		// Callers must check hasDigits first, because on an empty list remove(-1) throws
		// IndexOutOfBoundsException.
		pswList.remove(pswList.size() - 1);
		invalidate();
	}

	public void addDigit(String s) {
		pswList.add(s);
		invalidate();
		Logger.log("getPswLenth(): " + getPswLenth());
		// Fires only when the length becomes exactly 6. Callers should check isNotFull first,
		// since a seventh digit would not fire again.
		if (getPswLenth() == 6 && listener != null) {
			listener.onKeyInput(getPsw());
		}
	}

	public void clearPsw() {
		pswList.clear();
		invalidate();
	}

	public boolean isNotFull() {
		return getPswLenth() < 6;
	}

	public boolean hasDigits() {
		return getPswLenth() > 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float padding = 55f;
		float r = 15f;
		// The division is done on integers before scaling. A width of 610 gives (610 - 110) / 5 =
		// 100, so slot centres sit at 55, 155, ... 555. A width of 613 also gives 100.
		float interval = (viewWidth - 80 - 30) / 5 * 1.0f;
		Logger.log("unit" + interval);
		float offsetY = viewHeight / 2f;
		for (int i = 0; i < 6; i++) {
			float cx = padding + i * interval;
			paint.setColor((i < getPswLenth()) ? filledColor : emptyColor);
			if (!masked && i < getPswLenth()) {
				// Digit text is three times the dot radius (45) and is drawn with its baseline r
				// below the centre line, so it sits about where the dot would.
				paint.setTextSize(3 * r);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(pswList.get(i), cx, offsetY + r, paint);
			} else {
				canvas.drawCircle(cx, offsetY, r, paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}
	
	public void setOnInputCompleteListener(OnKeyInputListener onInputCompleteListener) {
		this.listener = onInputCompleteListener;
	}

	void setMasked(boolean masked) {
		this.masked = masked;
		invalidate();
	}
}
