/*
 * RadioButton whose font is set from FontLoader.getTypeface, whichever constructor creates it.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.renretec.manicure.util.FontLoader;

public class TypefaceRadioButton extends RadioButton {

	public TypefaceRadioButton(Context context) {
		super(context);
		
		applyTypeface(context);
	}

	public TypefaceRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		applyTypeface(context);
	}
	
	public TypefaceRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		applyTypeface(context);
	}
	
	private void applyTypeface(Context context) {
		// Called after super in each constructor, so this typeface overrides any typeface applied
		// from XML attributes during construction.
		this.setTypeface(FontLoader.getTypeface(context));
	}

}
