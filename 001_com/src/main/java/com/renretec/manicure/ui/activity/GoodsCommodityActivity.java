/*
 * Hosts GoodsCommodityFragment under a title bar. onCreate sets the layout and calls initData,
 * which sets the title text and a close listener. It then replaces whatever is in
 * fragment_container2 with a new fragment instance and commits the transaction.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.fragment.GoodsCommodityFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;

public class GoodsCommodityActivity extends BaseFragmentActivity {
	private static final String logTag = GoodsCommodityActivity.class.getSimpleName();
	private View fragmentContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_commodity);
		initData();
	}
	
	@Override
	protected void initData() {
		((DefaultTitleView)findViewById(R.id.titleView2)).setTitle(R.string.goods_commodity);
		((DefaultTitleView)findViewById(R.id.titleView2)).setOnTitleClickListener(new GoodsCommodityCloseListener(this));
		
		addCommodityFragment();
	}

	private void addCommodityFragment() {
		fragmentContainer = findViewById(R.id.fragment_container2);
        GoodsCommodityFragment fragment = new GoodsCommodityFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Using replace rather than add keeps a single fragment in the container even if this runs
        // again.
        transaction.replace(R.id.fragment_container2, fragment);
        transaction.commit();
	}

	@Override
	public String getPageName() {
		// Uses the literal class, so a subclass would still report this name.
		return GoodsCommodityActivity.class.getSimpleName();
	}
}
