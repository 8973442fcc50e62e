/*
 * Link span over the closing sentence of the privacy dialog. A tap opens the privacy policy page
 * in ShowNailWebViewActivity through the web_url extra, and the span draws blue with an underline.
 */
package com.renretec.manicure.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.NavUtils;

class PrivacyLinkSpan extends ClickableSpan {
	final PreparePage3 page;

	PrivacyLinkSpan(PreparePage3 page) {
		this.page = page;
	}

	@Override
	public void onClick(View widget) {
		Bundle bundle = new Bundle();
		bundle.putString("web_url",
				"https://www.nailapp.example/privacy.html");
		NavUtils.startActivityWithBundle(page,
				ShowNailWebViewActivity.class, bundle);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.BLUE);
		ds.setUnderlineText(true);
	}
}
