/*
 * Opens ShowNailWebViewActivity on an insurance explanation page when clicked, passing the page
 * address and a title as the web_url and web_title extras.
 */
package com.renretec.manicure.ui.view;

import android.content.Intent;
import android.view.View;

import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

class InsuranceExplainClickListener implements View.OnClickListener {

	final CustomInsuranceView insuranceView;

	InsuranceExplainClickListener(CustomInsuranceView insuranceView) {
		this.insuranceView = insuranceView;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(insuranceView.context, ShowNailWebViewActivity.class);
		intent.putExtra("web_url", "http://www.app.example/explain/insurance.html");
		// The title comes from a string resource, so it follows the device language.
		intent.putExtra("web_title", insuranceView.context.getResources().getString(R.string.label_insurance_five));
		NavUtils.startActivityGuarded(insuranceView.context, intent);
	}
}
