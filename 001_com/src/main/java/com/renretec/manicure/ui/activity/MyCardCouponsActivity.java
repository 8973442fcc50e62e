/*
 * Menu screen with two rows, coupons and red envelopes, each opening its own list screen through
 * NavUtils.startActivityGuarded; onCreate sets the layout before initViews looks up the views.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;

public class MyCardCouponsActivity extends BaseActivity implements
		View.OnClickListener {

	private DefaultTitleView titleView;
	private RelativeLayout couponsLayout;
	private RelativeLayout redEnvelopesLayout;

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title);
		titleView.setTitle(R.string.title_my_card_coupons);
		couponsLayout = (RelativeLayout) findViewById(R.id.coupons_layout);
		redEnvelopesLayout = (RelativeLayout) findViewById(R.id.red_envelopes_layout);
		// The title bar's clicks go to a separate listener, while both rows share this activity's
		// onClick.
		titleView.setOnTitleClickListener(new CardCouponsCloseListener(this));
		couponsLayout.setOnClickListener(this);
		redEnvelopesLayout.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return MyCardCouponsActivity.class.getSimpleName();
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id; any other id falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.coupons_layout:
			NavUtils.startActivityGuarded(this, MyCounponListActivity.class);
			break;
		case R.id.red_envelopes_layout:
			NavUtils.startActivityGuarded(this,
					MyRedEnvelopesListActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated before initViews, because every findViewById there depends
		// on it.
		setContentView(R.layout.activity_my_card_coupons);
		initViews();
	}

}
