/*
 * Shows the recharge success screen with these parts: the amount from the count intent extra,
 * buttons for closing and for the recharge list, a customer-service title action, and a 16:9
 * banner pager. initViews creates the pager adapter before it sends the banner request. The
 * response then returns through the ResultListener callbacks under request code 90006. onCreate
 * also posts RechargeSuccessCheckRunnable half a second after the views are built.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;

public class YeRechargeSuccessActivity extends BaseActivity implements ResultListener {

	private static final String TAG = YeRechargeSuccessActivity.class.getName();

	private DefaultTitleView titleView81;
	private ViewPager viewPager;
	/**
	 * Created in initViews before loadBanners runs, so onSuccess always has an adapter to fill.
	 */
	private BannerPagerAdapter bannerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_success);
		initViews();
		scheduleBannerLoad();
	}

	@Override
	public String getPageName() {
		return YeRechargeSuccessActivity.class.getName();
	}

	/**
	 * Requests page 0 with a page size of 7 for the recharge channel. The response is parsed into
	 * BannerEntity and returned to onSuccess with request code 90006.
	 */
	private void loadBanners() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("channel", "channel_recharge");
		params.put("page_index", "0");
		params.put("page_size", "7");

		BaseRequest.create(this)
				.setUrl("http://mapp.nailapp.example/mapi/get_activity_banners")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(90006)
				.setListener(this)
				.setResponseClass(BannerEntity.class)
				.execute();
	}

	private void scheduleBannerLoad() {
		// 500l is a long literal of 500 milliseconds. Handler() with no looper binds to the
		// calling thread, which is the main thread here because this runs from onCreate.
		new Handler().postDelayed(new RechargeSuccessCheckRunnable(this), 500l);
	}

	@Override
	public void onError(int status, int requestCode, final String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);

		if (!NetworkUtil.isNetworkAvailable(this)) {
			NavUtils.showResourceToast(this, R.string.message_network_error);
		} else {
			NavUtils.showResourceToast(this, R.string.message_network_busy);
		}

	}

	@Override
	public void onSuccess(int status, int requestCode, final String result,
	                            final String extra, Object object) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);

		switch (requestCode) {

		case 90006:
			final BannerEntity bannerEntity = (BannerEntity) object;
			// Banners replace the adapter's data only when handleErrorCode returns true for the
			// entity's code and message.
			if (ErrorHandler.handleErrorCode(this, bannerEntity.code, bannerEntity.message)) {
				bannerAdapter.setBanners(bannerEntity.bannerList);
				bannerAdapter.notifyDataSetChanged();
			}
			break;
		}

	}

	@Override
	protected void initViews() {

		titleView81 = (DefaultTitleView) findViewById(R.id.title_view);
		titleView81.setOnTitleClickListener(new RechargeSuccessCallDialogListener(this));
		titleView81.setRightText("客服电话");

		TextView tips = (TextView) findViewById(R.id.tips_text);
		// The amount defaults to 0 when no count extra was passed; an extra of 50, for example,
		// puts 50 into the tips text.
		tips.setText("本次充值金额为" + this.getIntent().getIntExtra("count", 0) + "元!");

		View toMainButton = findViewById(R.id.finish_success_text);
		toMainButton.setOnClickListener(new RechargeSuccessCloseListener(this));

		View payListButton = findViewById(R.id.recharge_list_button);
		payListButton.setOnClickListener(new RechargeSuccessMyListener(this));

		viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The cast requires the pager's layout params to be LinearLayout.LayoutParams, so its
        // parent in the layout must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth(this);
        // Height keeps a 16:9 ratio to the screen width. For example, a width of 1080 gives
        // (int)(1080 * 9 / 16.0) = 607.
        layoutParams.height = (int) (AppUtils.getScreenWidth(this) * 9 * 1.0f / 16);
        viewPager.setLayoutParams(layoutParams);

		bannerAdapter = new BannerPagerAdapter(this, this);
		viewPager.setAdapter(bannerAdapter);

		// The request is sent only after the adapter is attached, so even an immediate response
		// finds an adapter to update.
		loadBanners();

	}

	/**
	 * Title and button texts are set after show(). The cancel slot gets the dialog_call string,
	 * and the confirm slot gets the dialog_later_call string through forceConfirmText.
	 */
	final void showContactDialog() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setListener(new RechargeSuccessDialogListener(this, confirmDialog));
		confirmDialog.show();
		confirmDialog.setTitle(getString(R.string.service_contact_hint));
		confirmDialog.setCancelText(getString(R.string.dialog_call));
		confirmDialog.forceConfirmText(getString(R.string.dialog_later_call));
	}
}
