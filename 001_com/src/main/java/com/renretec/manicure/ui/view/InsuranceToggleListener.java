/*
 * Flips a CustomInsuranceView between on and off, and keeps its toggleStatus flag, toggle icon and
 * equipment section in step.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import com.renretec.manicure.R;

class InsuranceToggleListener implements View.OnClickListener {

	final CustomInsuranceView insuranceView;

	InsuranceToggleListener(CustomInsuranceView insuranceView) {
		this.insuranceView = insuranceView;
	}

	@Override
	public void onClick(View view) {
		// Only 1 counts as on. Any other value is treated as off and switches to on.
		if (insuranceView.toggleStatus == 1) {
			insuranceView.toggleStatus = 0;
			insuranceView.toggleIcon.setImageResource(R.drawable.ic_toggle_off);
			insuranceView.equipmentView.setVisibility(View.GONE);
		} else {
			insuranceView.toggleStatus = 1;
			insuranceView.toggleIcon.setImageResource(R.drawable.ic_toggle_on);
			insuranceView.equipmentView.setVisibility(View.VISIBLE);
		}
	}
}
