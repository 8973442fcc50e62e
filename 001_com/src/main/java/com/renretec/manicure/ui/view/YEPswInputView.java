/*
 * Payment password screen that combines a shuffled YEKeyBoardView with a YEPswView display, both
 * inflated from ye_pwdinput_view. Keypad taps go to a PswItemClickListener built from this view.
 * The remaining setters forward listeners and texts to the YEPswView.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;

public class YEPswInputView extends RelativeLayout {
	YEPswView pswView;
	private YEKeyBoardView keyBoard;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView hands it to the keypad.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PswItemClickListener(this);

	public YEPswInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public YEPswInputView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.ye_pwdinput_view, this);
		// Clickable, so touches on empty areas are consumed here instead of reaching views
		// underneath.
		setClickable(true);
		keyBoard = (YEKeyBoardView) findViewById(R.id.keyborad_view);
		pswView = (YEPswView) findViewById(R.id.yeped);
		keyBoard.setOnItemClickListener(itemClickListener);
		// keyList starts empty, so this first shuffle is what fills the keypad.
		keyBoard.shuffleKeys();
	}

	public void clearPsw() {
		pswView.clearPsw();
	}

	public YEKeyBoardView getmYEKeyBoard() {
		return keyBoard;
	}

	public YEPswView getmYePswView() {
		return pswView;
	}

	public void setOnCancelPayListener(View.OnClickListener onCancelPayListener) {
		pswView.setCancelPayListener(onCancelPayListener);
	}

	public void setOnInputCompleteListener(OnKeyInputListener onInputCompleteListener) {
		pswView.setOnInputCompleteListener(onInputCompleteListener);
	}

	public void setYeText(String s) {
		pswView.setYeText(s);
	}

	public void setmPayMoneyText(String s) {
		pswView.setmPayMoneyText(s);
	}

	public void setmYEKeyBoard(YEKeyBoardView key) {
		// Only swaps the field. The inflated keypad stays in the layout, and the new one gets no
		// item listener.
		this.keyBoard = key;
	}

	public void setmYePswView(YEPswView key) {
		this.pswView = key;
	}
	
}
