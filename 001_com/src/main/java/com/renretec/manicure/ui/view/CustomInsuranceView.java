/*
 * An insurance option row inflated from custom_view_insurance_layout, with a toggle icon and an
 * underlined explanation link. Clicks on both are handled by listener classes that receive this
 * view. toggleStatus starts at 0 and is read back through getToggleStatus; it and the other fields
 * are package-visible.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public class CustomInsuranceView extends LinearLayout {

	Context context;
	ImageView toggleIcon;
	View equipmentView;
	int toggleStatus = 0;
	private TextView insuranceExplain;
	
	public CustomInsuranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomInsuranceView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflate(context, R.layout.custom_view_insurance_layout, this);
		toggleIcon = (ImageView) findViewById(R.id.order_insurance_toggle);
		equipmentView = findViewById(R.id.custom_insurance_info);
		insuranceExplain = (TextView) findViewById(R.id.order_insurance_explain);
		// setFlags replaces every paint flag with the underline flag alone, so the next line turns
		// anti-aliasing back on.
		insuranceExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		insuranceExplain.getPaint().setAntiAlias(true);
		
		toggleIcon.setOnClickListener(new InsuranceToggleListener(this));
		insuranceExplain.setOnClickListener(new InsuranceExplainClickListener(this));
	}
	
	public int getToggleStatus() {
		return toggleStatus;
	}
	
}
