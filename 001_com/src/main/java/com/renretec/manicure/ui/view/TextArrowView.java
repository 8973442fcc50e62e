/*
 * Label with an arrow icon, inflated from text_arrow_layout. Its initial text comes from the
 * custom text attribute in XML.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

@SuppressLint("NewApi") public class TextArrowView extends LinearLayout {
	
	private TextView textView;
	
	private ImageView arrowView;
	
	public TextArrowView(Context context) {
		super(context);
		init(context, null);
	}
	
	public TextArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TextArrowView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// With null attrs, as in the one-argument constructor, getString returns null and the
		// label starts empty.
		TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TextArrowView);
		String text = t.getString(R.styleable.TextArrowView_text);
		// The string is read before recycle, because recycle returns the TypedArray for reuse and
		// no reads may follow it.
		t.recycle();
		LayoutInflater.from(context).inflate(R.layout.text_arrow_layout, this);
		textView = (TextView)findViewById(R.id.text_view);
		arrowView = (ImageView)findViewById(R.id.arrow);
		textView.setText(text);
	}
	
	public String getText() {
		return textView.getText().toString();
	}
	
	@Override
	public void setSelected(boolean isSelected) {
		super.setSelected(isSelected);
		textView.setSelected(isSelected);
		arrowView.setSelected(isSelected);
	}
	
	public void setText(int resId) {
		textView.setText(resId);
	}
	
	public void setText(String str) {
		textView.setText(str);
	}

}
