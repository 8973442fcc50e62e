/*
 * Password entry panel built from ye_len_single_psw_view: a title, an amount text, a
 * YEPswPointView for the digits, a cancel button, a forgot-password link and two dividers. Digit
 * edits, fill checks, masking and the completion listener are forwarded to the point view, which
 * holds the entered digits.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public class YEPswView extends LinearLayout {
	private TextView titleText;
	private TextView amountText;
	private YEPswPointView pointView;
	private Button cancelButton;
	private View forgotView;
	private View dividerTop;
	private View dividerBottom;

	public YEPswView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public YEPswView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.ye_len_single_psw_view, this);
		titleText = (TextView) findViewById(R.id.title_text);
		amountText = (TextView) findViewById(R.id.pay_money);
		pointView = (YEPswPointView) findViewById(R.id.pwd_point_view);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		forgotView = findViewById(R.id.txt_forget_password);
		dividerTop = findViewById(R.id.view_divider_top);
		dividerBottom = findViewById(R.id.view_divider_bottom);
	}

	public void deleteDigit() {
		// Forwarded without a check. An empty point view throws here, so test hasDigits first.
		pointView.deleteLast();
	}

	public void addDigit(String s) {
		pointView.addDigit(s);
	}

	public void hideDividers(boolean hidden) {
		// Passing false does nothing, so dividers that were hidden once stay hidden.
		if (hidden) {
			dividerTop.setVisibility(View.GONE);
			dividerBottom.setVisibility(View.GONE);
		}
	}
	
	// true while fewer than six digits have been entered
	public boolean isFull() {
		return pointView.isNotFull();
	}
	
	public boolean hasDigits() {
		return pointView.hasDigits();
	}
	
	public void clearPsw() {
		pointView.clearPsw();
	}

	public void setCancelPayListener(View.OnClickListener onCancelPayListener) {
		// Replaces any earlier cancel listener. Passing null leaves the button with no listener.
		cancelButton.setOnClickListener(onCancelPayListener);
	}

	public void setOnInputCompleteListener(OnKeyInputListener onInputCompleteListener) {
		// For other listener types, the link keeps the visibility the layout gives it, and any
		// earlier link listener stays in place.
		pointView.setOnInputCompleteListener(onInputCompleteListener);
		// Only a listener that answers "forgot password" shows the link.
		if (onInputCompleteListener instanceof OnInputCompleteListener) {
			final OnInputCompleteListener listener = (OnInputCompleteListener) onInputCompleteListener;
			forgotView.setVisibility(View.VISIBLE);
			forgotView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onForgotPassword();
				}
			});
		}
	}

	/**
	 * false shows the entered digits instead of dots.
	 */
	public void setMaskEnabled(boolean masked) {
		pointView.setMasked(masked);
	}

	public void setYeText(String s) {
		titleText.setText(s);
	}

	public void setmPayMoneyText(String s) {
		amountText.setText(s);
	}
}
