/*
 * Builds a booking panel for one service: it inflates a fixed layout, offers setters that fill the
 * price, title, sales count, store and tag fields, and sends the submit button into the booking
 * flow. setStoreInfo has to run before the submit button is tapped, because bookAppointment and
 * startAppointment read storeInfo and shopGoods straight from the fields. Booking chooses a mode
 * from storeInfo.isSubscribe. It either opens ShopAppoitmentActivity at once with mode 1 or 2,
 * lets the user pick in a dialog at the bottom of the screen, or shows a toast. The constructor's
 * context is cast to Activity when navigating, so it must be one.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShopGoodsEntity.ShopGoods;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.ui.activity.ShopAppoitmentActivity;
import com.renretec.manicure.ui.adapter.ShopWorkDetailPagerAdapter;
import com.renretec.manicure.ui.view.viewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AppoinPagerView extends RelativeLayout implements
		OnPageChangeListener {

	/**
	 * Goods and store from the latest non-null setStoreInfo arguments; both go into the bundle
	 * that startAppointment sends.
	 */
	ShopGoods shopGoods;
	StoreInfo storeInfo;

	private TextView salesNumText, orderTitleText, orderContentText,
			realPriceText, marketPriceText;

	private RelativeLayout marketPriceContainer;

	private View marketPriceLine, storeInfoLayout, shopTelView,
			onlineServiceView;
	private TextView storeNameText, storeDistanceText, storeAddressText;
	private TagHorizontalScrollView tagScrollView;
	private Button submitButton;
	public View headerView, bottomView, actionViewOne, actionViewTwo,
			actionViewThree;
	public TextView headerText;

	/**
	 * The list returned by getViewList; setViews(List) assigns or clears it.
	 */
	private List viewList;
	/**
	 * Held in a field so the dialog's click handlers can cancel it before they navigate.
	 */
	AlertDialog dialog;
	public com.renretec.manicure.ui.view.viewpager.CirclePageIndicator pageIndicator;
	public ViewPager viewPager;
	private View[] viewArray;
	public ShopWorkDetailPagerAdapter pagerAdapter;
	Context context;

	public AppoinPagerView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Only storeType 1 hides the phone entry. Any other value leaves its current visibility, so a
	 * view hidden by an earlier store stays hidden.
	 */
	private void hideShopTelIfNeeded() {
		if (storeInfo.storeType == 1) {
			shopTelView.setVisibility(View.GONE);
		}
	}

	/**
	 * mode becomes "appointment_type" (this class passes only 1 or 2) and isLogin becomes
	 * "is_login" (1 when logged in, 0 otherwise), next to the serialized goods and store.
	 */
	private void startAppointment(int mode, int isLogin) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("store_goods", shopGoods);
		bundle.putSerializable("store_info", storeInfo);
		bundle.putInt("appointment_type", mode);
		bundle.putInt("is_login", isLogin);
		NavUtils.startActivityWithBundle((Activity) context, ShopAppoitmentActivity.class,
				bundle);
	}

	/**
	 * All three constructors share this. Inflating with attachToRoot true puts the layout's views
	 * under this RelativeLayout, so the findViewById calls below search this view's own subtree.
	 */
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_appoin_pagerview,
				this, true);
		viewPager = (CustomViewPager) findViewById(R.id.shop_work_detail_viewpager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.shop_work_detail_pageindicator);
		salesNumText = (TextView) findViewById(R.id.goods_seales_num_text_view);
		orderTitleText = (TextView) findViewById(R.id.appointment_service_title);
		orderContentText = (TextView) findViewById(R.id.appointment_service_content);
		realPriceText = (TextView) findViewById(R.id.goods_price_text_view);
		marketPriceText = (TextView) findViewById(R.id.goods_market_price_text_view);
		marketPriceContainer = (RelativeLayout) findViewById(R.id.marketprice_container);

		marketPriceLine = findViewById(R.id.through_line);
		headerView = findViewById(R.id.indicator_containerview);
		headerText = (TextView) findViewById(R.id.header_text_view);
		storeInfoLayout = findViewById(R.id.store_baseinfo_layout);
		shopTelView = findViewById(R.id.shop_tel_view);
		onlineServiceView = findViewById(R.id.onlineservice_view);
		storeNameText = (TextView) findViewById(R.id.store_name_text_view);
		storeDistanceText = (TextView) findViewById(R.id.store_distance_text_view);
		storeAddressText = (TextView) findViewById(R.id.store_address_text_view);
		tagScrollView = (TagHorizontalScrollView) findViewById(R.id.tag_scrollview);

		bottomView = findViewById(R.id.appoin_bottom_layout);
		submitButton = (Button) findViewById(R.id.submit_appoinment_button);
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state is read when the button is tapped, not when the view is built, so a
				// login after inflation is reflected in the is_login value.
				bookAppointment(AccountManager.getInstance(getContext()).isLoggedIn() ? 1 : 0);
			}
		});

		actionViewOne = findViewById(R.id.action_layout_1);
		actionViewTwo = findViewById(R.id.action_layout_2);
		actionViewThree = findViewById(R.id.action_layout_3);
	}

	/**
	 * The dialog is shown first, and then its window is restyled: full width, wrapped height,
	 * pinned to the bottom, with the shared common dialog layout as its content. Tapping outside
	 * cancels it. The title row starts mode 1 and the message row starts mode 2. Each handler
	 * cancels the dialog before navigating.
	 */
	private void showAppointmentDialog(final int isLogin) {
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		window.setContentView(R.layout.view_common_dialog);
		window.setWindowAnimations(R.style.common_dialog_animation_style);
		dialog.setCanceledOnTouchOutside(true);
		window.findViewById(R.id.simple_dialog_title_text_view)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						startAppointment(1, isLogin);
					}
				});

		window.findViewById(R.id.common_dialog_msg_text_view)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						startAppointment(2, isLogin);
					}
				});
	}

	/**
	 * isSubscribe 1 opens mode 2, 2 opens mode 1, 3 asks through the dialog and 0 shows the
	 * not-supported toast. Any other value does nothing. Example: isSubscribe 3 with a logged-in
	 * user shows the dialog, and tapping its message row calls startAppointment(2, 1).
	 */
	public void bookAppointment(int isLogin) {
		if (storeInfo.isSubscribe == 1) {
			startAppointment(2, isLogin);
		} else if (storeInfo.isSubscribe == 2) {
			startAppointment(1, isLogin);
		} else if (storeInfo.isSubscribe == 3) {
			showAppointmentDialog(isLogin);
		} else if (storeInfo.isSubscribe == 0) {
			NavUtils.showResourceToast((Activity) context,
					R.string.shop_does_not_support_appoimtment);
		}
	}

	public AppoinPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AppoinPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Sizes the strike-through line to the price text. The line width is reset to 0 so the stale
	 * width does not widen the container's measurement, then the container is measured and its
	 * width copied to the line. An empty or null string leaves the old text and line.
	 */
	public void setMarketPrice(String marketPriceStr) {
		if (!TextUtils.isEmpty(marketPriceStr)) {
			marketPriceLine.getLayoutParams().width = 0;
			marketPriceText.setText(marketPriceStr);
			ScreenUtils.measureView(marketPriceContainer);
			marketPriceLine.getLayoutParams().width = marketPriceContainer
					.getMeasuredWidth();
		}
	}

	public void setOnlineServiceViewOnClickListener(OnClickListener listener) {
		onlineServiceView.setOnClickListener(listener);
	}

	public void setOrderContentText(String str) {
		if (!TextUtils.isEmpty(str)) {
			orderContentText.setText(str);
		}
	}

	public void setOrderTitleText(String titleText) {
		if (!TextUtils.isEmpty(titleText)) {
			orderTitleText.setText(titleText);
		}
	}

	public void setRealPriceText(String str) {
		if (!TextUtils.isEmpty(str)) {
			realPriceText.setText(str);
		}
	}

	/**
	 * The sales text is only made visible here, when the text is non-empty. Empty input leaves its
	 * visibility and text unchanged.
	 */
	public void setSalesNumText(String str) {
		if (!TextUtils.isEmpty(str)) {
			salesNumText.setVisibility(View.VISIBLE);
			salesNumText.setText(str);
		}
	}

	public void setShopTelViewOnClickListener(OnClickListener listener) {
		shopTelView.setOnClickListener(listener);
	}

	public void setStoreAddress(String addrss) {
		if (!TextUtils.isEmpty(addrss)) {
			storeAddressText.setText(addrss);
		}
	}

	/**
	 * Unlike the other text setters there is no emptiness check, so an empty string clears the
	 * distance shown.
	 */
	public void setStoreDistance(String distanceText) {
		storeDistanceText.setText(distanceText);
	}

	/**
	 * A null argument keeps the previous value. The phone check runs only when a new store
	 * arrives.
	 */
	public void setStoreInfo(StoreInfo info, ShopGoods goods) {
		if (info != null) {
			this.storeInfo = info;
			hideShopTelIfNeeded();
		}
		if (goods != null) {
			this.shopGoods = goods;
		}
	}

	public void setStoreInfoLinearOnClickListener(OnClickListener listener) {
		storeInfoLayout.setOnClickListener(listener);
	}

	public void setStoreName(String name) {
		if (!TextUtils.isEmpty(name)) {
			storeNameText.setText(name);
		}
	}

	/**
	 * Existing tags are cleared first, so each call replaces the set, and a null list leaves none.
	 * Empty entries are skipped but keep their position index: ["a", "", "b"] adds "a" at index 0
	 * and "b" at index 2. Elements are cast to CharSequence and then String.
	 */
	public void setTags(ArrayList tags) {
		tagScrollView.clearTags();
		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {
				if (!TextUtils.isEmpty((CharSequence) tags.get(i))) {
					tagScrollView.addTag((String) tags.get(i),
							R.drawable.shop_comment_tag_bg, i, null);
				}
			}
		}
	}

	public List getViewList() {
		return viewList;
	}

	/**
	 * viewList is the same object a caller passed earlier, so clear() empties that caller's list
	 * too. A null or empty argument leaves viewList pointing at the cleared old list, or null if
	 * none was set.
	 */
	public void setViews(List views) {
		if (viewList != null) {
			viewList.clear();
		}
		if (views != null && views.size() > 0) {

			this.viewList = views;
		}
	}

	/**
	 * Only stores the array reference.
	 */
	public void setViews(View[] views) {
		this.viewArray = views;
	}

	/**
	 * The three page-change callbacks have empty bodies.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}
}
