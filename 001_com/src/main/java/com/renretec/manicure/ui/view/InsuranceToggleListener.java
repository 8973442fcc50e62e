package com.renretec.manicure.ui.view;

import android.view.View;

class InsuranceToggleListener implements View.OnClickListener {

	final CustomInsuranceView insuranceView;

	InsuranceToggleListener(CustomInsuranceView insuranceView) {
		this.insuranceView = insuranceView;
	}

	@Override
	public void onClick(View view) {
		// Any state other than 1 becomes 1. The check image and the detail visibility always
		// change together with the state.
		if (insuranceView.insuranceState == 1) {
			insuranceView.insuranceState = 0;
			insuranceView.checkImage.setImageResource(2130838396);
			insuranceView.detailView.setVisibility(8);
		} else {
			insuranceView.insuranceState = 1;
			insuranceView.checkImage.setImageResource(2130838397);
			insuranceView.detailView.setVisibility(0);
		}
	}
}
