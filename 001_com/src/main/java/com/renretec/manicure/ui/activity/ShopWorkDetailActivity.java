/*
 * Shows one manicure goods item with its store, either live from a goods id and a store id or as
 * an order snapshot from an order id. onCreate checks the intent extras, initViews builds the
 * waterfall list with its header, and one goods request follows. Both request kinds share a
 * request code, so their responses both reach handleGoodsInfo. That handler fills goodsInfo and
 * storeInfo, binds the header, and only then fires the store-evaluation, goods-evaluation,
 * single-evaluation and red-packet requests. onSuccess and onError route every response by request
 * code. Scrolling fades in the title bar and triggers a one-time load of the store's other goods
 * into the list below the header.
 */
package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.ChatLauncher;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.entity.EvaluationTotalCountEntity;
import com.renretec.manicure.entity.GetRedPackageEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.OneGoodsEvaluationEntity;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.entity.ShopGoodsEntity;
import com.renretec.manicure.entity.StoreEvaluationInfoEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.WorksDetailEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallAbsListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallScrollListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter;
import com.renretec.manicure.ui.adapter.RandomRedPacketAdapter;
import com.renretec.manicure.ui.adapter.RedPacketListAdapter;
import com.renretec.manicure.ui.adapter.ShopWorkDetailPagerAdapter;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.CustomBrightSpotServiceView;
import com.renretec.manicure.ui.view.CustomViewPager;
import com.renretec.manicure.ui.view.HorizontalListView;
import com.renretec.manicure.ui.view.PhotoBrowseLayout;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.TagHorizontalScrollView;
import com.renretec.manicure.ui.view.viewpager.CirclePageIndicator;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.StatsParams;
import com.renretec.manicure.util.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, network-result, waterfall-scroll and item-click listener, so each of
 * those callbacks must tell its sources apart by view id or request code.
 */
public class ShopWorkDetailActivity extends BaseActivity implements View.OnClickListener, ResultListener,
		WaterfallScrollListener, WaterfallItemClickListener {

	private static final String TAG = ShopWorkDetailActivity.class.getSimpleName();

	/**
	 * Its background alpha is driven by onScroll from the accumulated scroll offset.
	 */
	private View titleBar;

	private RefreshWaterfallListViewContainer refreshContainer;
	private WaterfallListView listView;
	private RefreshProgressView refreshProgressView;

	private DoManicureListAdapter doManicureAdapter;

	private View headerView;
	private LinearLayout footerLayout;

	/**
	 * Screen location of buyBar. It is captured once, on the first onScroll where it is still (0,
	 * 0), and is used as the reference line for lazy loading.
	 */
	private final int[] headerPosition = new int[2];
	/**
	 * Screen location of footerLayout, refreshed on each scroll and compared against
	 * headerPosition.
	 */
	private final int[] listPosition = new int[2];

	private LinearLayout buyBar;
	private View headerInfoGroup;
	private View headerDetailGroup;
	private View orderButton;

	/**
	 * Set when a store-goods request is sent and cleared on its success or error, so scrolling
	 * cannot fire a second request while one is pending.
	 */
	private boolean isLoadingMore;
	/**
	 * Once true, the store-goods list is never requested again for this activity.
	 */
	private boolean isListLoaded;
	/**
	 * Set at the end of bindGoodsHeader. Until then onScroll does not request store goods, because
	 * the header layout and its positions are not final.
	 */
	private boolean isHeaderLoaded;

	/**
	 * Read from the intent, then overwritten with the server's id in handleGoodsInfo. In snapshot
	 * mode that is the only way it gets set.
	 */
	private String goodsId;
	private String storeId;
	private ShopGoodsEntity.ShopGoods goodsInfo;
	/**
	 * Package-private so the helper listener classes built with this activity can read it.
	 */
	StoreInfo storeInfo;

	AlertDialog shareDialog;
	AlertDialog redPacketDialog;

	private EvaluationTotalCountEntity evaluationTotalCount;

	private int imageSize;
	PhotoBrowseLayout photoBrowseLayout;
	public ShopWorkDetailPagerAdapter pagerAdapter;

	/**
	 * Accumulated upward scroll of the header, clamped to 0..243, and used directly as the title
	 * bar's alpha.
	 */
	private int scrollOffset;
	private int lastTopY;
	/**
	 * False until the first onScroll, so that the first reading only seeds lastTopY instead of
	 * producing a jump in scrollOffset.
	 */
	private boolean hasLastTopY;

	private int orderType = -1;
	private View redPacketSection;

	/**
	 * When true, a red-packet list response opens the bottom dialog instead of filling the header
	 * strip. It is reset to false when that request fails.
	 */
	boolean isRedPacketDialogMode;
	private final int[] headerLocation = new int[2];

	/**
	 * Snapshot mode: loads by order id, hides the buy bar and share button, shows the order
	 * button, and ignores scroll-based loading and evaluation navigation.
	 */
	boolean isSnapShot;
	private String orderId;

	/**
	 * Fills the list header from goodsInfo and storeInfo. It must run after both are set, and it
	 * uses storeInfo fields without a null check; handleGoodsInfo guarantees both are present
	 * before calling it.
	 */
	private void bindGoodsHeader() {
		TextView title = (TextView) headerView.findViewById(R.id.header_store_title);
		if (!TextUtils.isEmpty(goodsInfo.title)) {
			title.setText(goodsInfo.title);
		}

		ViewPager pager = (CustomViewPager) headerView.findViewById(R.id.style_detail_header_image);
		CirclePageIndicator indicatorView = (CirclePageIndicator) headerView
				.findViewById(R.id.style_detail_header_indicator);
		// The image pager and its indicator are set up only when there is at least one image. With
		// exactly one image, the indicator is hidden but keeps its space.
		if (!(goodsInfo.goodsInfo == null || goodsInfo.goodsInfo.imageList == null || goodsInfo.goodsInfo.imageList
				.size() == 0)) {
			pagerAdapter = new ShopWorkDetailPagerAdapter(this, goodsInfo.goodsInfo.imageList);
			pager.setAdapter(pagerAdapter);

			indicatorView.setViewPager(pager);
			indicatorView.setFillColor(getResources().getColor(R.color.gray_light));
			indicatorView.setStrokeColor(getResources().getColor(R.color.gray_blue));
			indicatorView.setRadius(DensityUtils.dpToPx(this, 3f));
			if(goodsInfo.goodsInfo.imageList.size() == 1){
				indicatorView.setVisibility(View.INVISIBLE);
			}
			pagerAdapter.setPageActionListener(new ShopWorkDetailImageClickListener(this));
		}

		TextView price = (TextView) headerView.findViewById(R.id.header_store_price);
		TextView originPrice = (TextView) headerView.findViewById(R.id.header_origin_price);
		View priceLine = headerView.findViewById(R.id.header_price_overline);
		RelativeLayout pricepContainer = (RelativeLayout) headerView.findViewById(R.id.header_store_price_layout);
		if (!TextUtils.isEmpty(goodsInfo.discountPrice)) {
			price.setText(goodsInfo.discountPrice);
		}
		if (!TextUtils.isEmpty(goodsInfo.originalPrice)) {
			// The overline width is reset to 0 before measuring, so that the container's measured
			// width is not widened by the line's earlier width. The line then spans the whole
			// price container.
			priceLine.getLayoutParams().width = 0;
			originPrice.setText(goodsInfo.originalPrice);
			ScreenUtils.measureView(pricepContainer);
			priceLine.getLayoutParams().width = pricepContainer.getMeasuredWidth();
		}
		View tagLingshang = findViewById(R.id.header_tag_lingshang);
		View tagYuyue = findViewById(R.id.header_tag_yuyue);

		// isSubscribe 1 shows only the lingshang tag, 2 only the yuyue tag, and 3 both; any other
		// value shows neither.
		if (storeInfo.isSubscribe == 1) {
			tagLingshang.setVisibility(View.VISIBLE);
		} else if (storeInfo.isSubscribe == 2) {
			tagYuyue.setVisibility(View.VISIBLE);
		} else if (storeInfo.isSubscribe == 3) {
			tagLingshang.setVisibility(View.VISIBLE);
			tagYuyue.setVisibility(View.VISIBLE);
		}

		TextView minCost = (TextView) headerView.findViewById(R.id.header_store_mincost);
		if (goodsInfo.goodsInfo != null) {
			// The min-cost line is filled only when the nested goodsInfo exists. Keep time and
			// sold count below are always formatted.
			minCost.setText(String.format(getString(R.string.fottttt), goodsInfo.goodsInfo.costMin));
		}

		TextView minKeepTime = (TextView) headerView.findViewById(R.id.header_store_mintime);
		minKeepTime.setText(String.format(getString(R.string.keeeeep_time), goodsInfo.keepTime));

		TextView soldNum = (TextView) headerView.findViewById(R.id.header_store_sold_num);
		soldNum.setText(String.format(getString(R.string.sold_num), goodsInfo.salesNum));

		View service = headerView.findViewById(R.id.header_scrollView);
		if (storeInfo.extinfo != null && storeInfo.extinfo.serviceList != null
				&& storeInfo.extinfo.serviceList.size() > 0) {
			service.setVisibility(View.VISIBLE);
			CustomBrightSpotServiceView serviceView = (CustomBrightSpotServiceView) headerView
					.findViewById(R.id.measure_layout);
			serviceView.setTags(this, storeInfo.extinfo.serviceList);
		}

		redPacketSection = findViewById(R.id.header_red_packet_list_layout);
		// The red-packet section is shown only when the store says it has red packets.
		// handleRedPacketList may hide it again if the list comes back empty or with an error.
		if (storeInfo.isHasRed == 1) {
			redPacketSection.setVisibility(View.VISIBLE);
		}

		TextView description = (TextView) headerView.findViewById(R.id.header_store_description);
		TagHorizontalScrollView layout = (TagHorizontalScrollView) findViewById(R.id.tag_list_layout);
		if (!(goodsInfo.goodsInfo == null)) {
			if (!TextUtils.isEmpty(goodsInfo.goodsInfo.description)) {
				description.setText(goodsInfo.goodsInfo.description);
			}
			// Existing tags are cleared first, so rebinding does not duplicate them. Empty sort
			// entries are skipped but keep their index i.
			layout.clearTags();
			if (goodsInfo.goodsInfo.sortList != null && goodsInfo.goodsInfo.sortList.size() > 0) {
				for (int i = 0; i < goodsInfo.goodsInfo.sortList.size(); i++) {
					if (!TextUtils.isEmpty(goodsInfo.goodsInfo.sortList.get(i))) {
						layout.addTag(goodsInfo.goodsInfo.sortList.get(i), R.drawable.fabian_tag_gray, i, null);
					}
				}
			}
		}

		// storeType 0 uses the store template; every other value uses the home template.
		// handleStoreEvaluation makes the same split, so the two must stay in step.
		if (storeInfo.storeType == 0) {
			final View storeLayout = headerView.findViewById(R.id.template_store_layout);
			storeLayout.setVisibility(View.VISIBLE);

			// avatar
			final ImageView avatar = (ImageView) headerView.findViewById(R.id.header_store_avatar);
			int size = getResources().getDimensionPixelSize(R.dimen.list_margin) * 4;
			loadImageSized(avatar, storeInfo.storeLogo, size, size);

			// store name
			TextView storeName = (TextView) headerView.findViewById(R.id.header_store_name);
			if (!TextUtils.isEmpty(storeInfo.storeName)) {
				storeName.setText(storeInfo.storeName);
			}

			// certificated
			if (storeInfo.isVerify == 1) {
				final View certificatedTag = headerView.findViewById(R.id.header_store_certified);
				certificatedTag.setVisibility(View.VISIBLE);
			}

			// distance
			TextView distance = (TextView) headerView.findViewById(R.id.header_store_distance);
			// Distance is shown only when both the user's and the store's coordinates are
			// non-empty. A NumberFormatException or a negative result leaves the text as laid out.
			if (!TextUtils.isEmpty(LocationPrefs.getInstance(this).getLatitude())
					&& !TextUtils.isEmpty(LocationPrefs.getInstance(this).getLongitude())) {
				if (!TextUtils.isEmpty(storeInfo.storeLatitude) && !TextUtils.isEmpty(storeInfo.storeLongitude)) {
					try {
						double dis = GeoDistance.distanceFromStrings(LocationPrefs.getInstance(this).getLongitude(),
								LocationPrefs.getInstance(this).getLatitude(), storeInfo.storeLongitude,
								storeInfo.storeLatitude);
						if (dis >= 0) {
							distance.setText(TextHelper.formatDecimal(dis));
						}
					} catch (NumberFormatException ignored) {

					}
				}
			}

			// Address
			TextView addressText = (TextView) headerView.findViewById(R.id.header_store_address);
			if (!TextUtils.isEmpty(storeInfo.storeAddress)) {
				addressText.setText(storeInfo.storeAddress);
			}
			findViewById(R.id.ll_to_store).setOnClickListener(new ShopWorkDetailRefreshListener(this));

			final View mapButton = findViewById(R.id.header_store_map);
			mapButton.setOnClickListener(new ShopWorkDetailSharePopupListener(this));

			final View phoneButton = findViewById(R.id.header_store_phone);
			phoneButton.setOnClickListener(new ShopWorkDetailCommentClickListener(this));

			// business district
			if (storeInfo.isSubscribe == 3 || storeInfo.isSubscribe == 2) {
				final View areaLayout = headerView.findViewById(R.id.header_store_area_layout);
				final TextView areaText = (TextView) headerView.findViewById(R.id.header_store_area);
				final View areaMore = headerView.findViewById(R.id.store_area_more);
				if (storeInfo.extinfo != null && storeInfo.extinfo.storeBusinessDistrictList != null
						&& storeInfo.extinfo.storeBusinessDistrictList.size() > 0) {
					areaLayout.setVisibility(View.VISIBLE);
					// With more than 10 districts, only the first 10 are joined and the more
					// marker is shown. For 12 entries, items 0 to 8 get "，" after them, item 9
					// gets "。", and items 10 and 11 are left to the click listener.
					if (storeInfo.extinfo.storeBusinessDistrictList.size() > 10) {
						areaMore.setVisibility(View.VISIBLE);
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < 10; i++) {
							sb.append(storeInfo.extinfo.storeBusinessDistrictList.get(i));
							if (i < 9) {
								sb.append("，");
							} else {
								sb.append("。");
							}
						}
						areaText.setText(sb.toString());

						areaLayout.setOnClickListener(new ShopWorkDetailDistrictClickListener(this, areaMore, areaText));
					} else {
						// With 10 or fewer districts, all of them are joined and only the last
						// gets "。". For example, A, B and C become "A，B，C。".
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < storeInfo.extinfo.storeBusinessDistrictList.size(); i++) {
							sb.append(storeInfo.extinfo.storeBusinessDistrictList.get(i));
							if (i < storeInfo.extinfo.storeBusinessDistrictList.size() - 1) {
								sb.append("，");
							} else {
								sb.append("。");
							}
						}
						areaText.setText(sb.toString());
					}
				}
			}
		} else {
			View homeLayout = headerView.findViewById(R.id.template_home_layout);
			homeLayout.setVisibility(View.VISIBLE);

			// avatar
			final ImageView avatar = (ImageView) headerView.findViewById(R.id.header_home_avatar);
			int size = getResources().getDimensionPixelSize(R.dimen.list_margin) * 4;
			loadImageSized(avatar, storeInfo.storeLogo, size, size);

			// store name
			TextView storeName = (TextView) headerView.findViewById(R.id.header_home_customer_name);
			if (!TextUtils.isEmpty(storeInfo.storeName)) {
				storeName.setText(storeInfo.storeName);
			}

			// certificated
			if (storeInfo.isVerify == 1) {
				final View certificatedTag = headerView.findViewById(R.id.header_home_certified);
				certificatedTag.setVisibility(View.VISIBLE);
			}

			// business district
			final View areaLayout = headerView.findViewById(R.id.header_home_area_layout);
			final TextView areaText = (TextView) headerView.findViewById(R.id.header_home_area);
			final View areaMore = headerView.findViewById(R.id.home_area_more);
			if (storeInfo.extinfo != null && storeInfo.extinfo.storeBusinessDistrictList != null
					&& storeInfo.extinfo.storeBusinessDistrictList.size() > 0) {
				// Same truncation rule as the store template: above 10 entries, the first ten are
				// shown with the more marker and an expand listener.
				if (storeInfo.extinfo.storeBusinessDistrictList.size() > 10) {
					areaMore.setVisibility(View.VISIBLE);
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < 10; i++) {
						sb.append(storeInfo.extinfo.storeBusinessDistrictList.get(i));
						if (i < 9) {
							sb.append("，");
						} else {
							sb.append("。");
						}
					}
					areaText.setText(sb.toString());

					areaLayout.setOnClickListener(new ShopWorkDetailDistrictExpandListener(this, areaMore, areaText));
				} else {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < storeInfo.extinfo.storeBusinessDistrictList.size(); i++) {
						sb.append(storeInfo.extinfo.storeBusinessDistrictList.get(i));
						if (i < storeInfo.extinfo.storeBusinessDistrictList.size() - 1) {
							sb.append("，");
						} else {
							sb.append("。");
						}
					}
					areaText.setText(sb.toString());
				}
			}

			View callCustomer = findViewById(R.id.header_home_call);
			callCustomer.setOnClickListener(new ShopWorkDetailReloadListener(this));
		}

		// Set last, so onScroll only starts lazy loading once every header view has been bound.
		isHeaderLoaded = true;
	}

	/**
	 * Shares only after both goods and store are known. The title is built from the store name and
	 * the goods title, and the page link from the goods id.
	 */
	final void shareToWeixin(String desc) {
		if (goodsInfo != null && storeInfo != null) {
			String title = String.format(getString(R.string.common_weixin_share_title_format), storeInfo.storeName,
					goodsInfo.title);
			String url = "http://m.nailstyle.example/style/styledetail.html?id=" + goodsInfo.id;
			Weixin.shareWebpageWithTitleAndFinish(this, title, getString(R.string.common_weixin_share_wrapped_title),
					url, null, desc, false);
		}
	}

	/**
	 * Claims a red packet only if it has not been claimed yet. Without network it just shows a
	 * toast. Otherwise it shows the shared loading dialog and posts the packet's redId; the
	 * response arrives as code 160001 and handleRedPacketReceived hides the dialog.
	 */
	void requestRedPacket(RedPacketEntity.RedPacket info) {
		if (!info.getStatus) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				NavUtils.showResourceToast(this, R.string.no_network_warn);
			} else {
				// The loading dialog is created lazily on the first claim and reused afterwards.
				// The message is set again on every call.
				if (loadingDialog == null) {
					loadingDialog = new MessageDialog(this);
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.setMessage(getString(R.string.common_bindphone_loading_msg));
				}
				loadingDialog.setMessage(getString(R.string.common_bindphone_loading_msg));
				loadingDialog.show();
				Map<String, String> params = new HashMap<String, String>();
				params.put("root_id", "" + info.redId);
				BaseRequest.create(this).setUrl("http://mapp.nailstyle.example/mapi/generate_one_red_packet")
						.putParams(params).setMethod("post").setRequestCode(160001).setListener(this).execute();
			}
		}
	}

	/**
	 * storeType 0 opens the physical store page with the whole StoreInfo serialized. Type 1 opens
	 * the virtual store page with only the id. Other types do nothing.
	 */
	void openStorePage(final StoreInfo storeInfo) {
		if (storeInfo != null) {
			if (storeInfo.storeType == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("store_info", storeInfo);
				NavUtils.startActivityWithBundle(this, ShopMainActivity.class, bundle);
			} else if (storeInfo.storeType == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("store_id", String.valueOf(storeInfo.id));
				NavUtils.startActivityWithBundle(this, VirtualShopMainActivity.class, bundle);
			}
		}
	}

	/**
	 * Builds a new bottom-anchored dialog on every call, unlike shareDialog. show() comes first so
	 * the dialog is created before its window's size, gravity and content view are replaced.
	 */
	private void showRedPacketDialog(final List<RedPacketEntity.RedPacket> list) {
		redPacketDialog = new AlertDialog.Builder(this).create();
		redPacketDialog.show();
		Window window = redPacketDialog.getWindow();

		// set layout through code
		final WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		window.setContentView(R.layout.red_packet_list_page);
		window.setWindowAnimations(R.style.main_menu_animstyle);
		redPacketDialog.setCanceledOnTouchOutside(true);
		redPacketDialog.setOnDismissListener(new ShopWorkDetailDismissListener(this));

		final RefreshListViewContainer rootLayout = (RefreshListViewContainer) window
				.findViewById(R.id.shop_work_detail_root_view);
		RefreshListView listView = rootLayout.getListView();
		RefreshProgressView refreshProgressView = rootLayout.getRefreshProgressView();
		// The red-packet list in the dialog is a plain static list: pull-to-refresh, pull-to-load
		// and the progress view are all turned off.
		rootLayout.setListMargins(0, -1, 0, -1);

		listView.setSelector(R.drawable.transparent);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		refreshProgressView.hideView();

		final RedPacketListAdapter adapter = new RedPacketListAdapter(this);
		adapter.setItems(list);
		listView.setAdapter(adapter);

		View parentView = window.findViewById(R.id.work_detail_menu_button);
		parentView.setOnClickListener(new ShopWorkDetailCloseMenuListener(this));

		adapter.setClickListener(new ShopWorkDetailRedPacketClickListener(this, adapter));
	}

	/**
	 * Live-mode load: posts goods_id and store_id from the intent, and the reply goes to
	 * handleGoodsInfo through code 150005.
	 */
	private void requestGoodsInfo() {
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", String.valueOf(goodsId));
		params.put("store_id", String.valueOf(storeId));
		Logger.log(params);
		BaseRequest.create(this).setUrl("http://mapp.nailstyle.example/mapi/get_goods_info").putParams(params)
				.setMethod("post").setRequestCode(150005).setListener(this).execute();
	}

	/**
	 * Snapshot-mode load by order id. It reuses code 150005, so its reply is parsed by the same
	 * handleGoodsInfo as a live goods response.
	 */
	private void requestGoodsSnapshot() {
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", String.valueOf(orderId));
		BaseRequest.create(this).setUrl("http://mapp.nailstyle.example/mapi/get_goods_snapshot").putParams(params)
				.setMethod("post").setRequestCode(150005).setListener(this).execute();
	}

	/**
	 * Finishes the activity when handleErrorCode rejects the response, when goods or store info is
	 * missing, or when the ids come out empty. Otherwise it configures the bottom bar for the
	 * mode, binds the header and starts the follow-up requests.
	 */
	private void handleGoodsInfo(String result) {
		WorksDetailEntity entity = new WorksDetailEntity(result);
		Logger.log("WorkDetail: " + result);
		if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			finish();
		} else {
			goodsInfo = entity.shopGoods;
			if (goodsInfo != null) {
				storeInfo = goodsInfo.storeInfo;
			}
			if(goodsInfo != null && storeInfo != null) {
				// The ids are replaced with the server's values, so the follow-up requests and the
				// order button work in snapshot mode too, where only orderId came from the intent.
				goodsId = String.valueOf(goodsInfo.id);
				storeId = String.valueOf(storeInfo.id);
				if(!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(storeId)) {
					if (isSnapShot) {
						buyBar.setVisibility(View.GONE);
						orderButton.setVisibility(View.VISIBLE);
						orderButton.setOnClickListener(this);

						// A snapshot of goods with status 0 relabels the order button, hides its
						// arrow and removes its click listener, so it can no longer reopen the
						// live page.
						if (goodsInfo.status == 0) {
							TextView orderTitle = (TextView) findViewById(R.id.style_detail_header_order_title);
							orderTitle.setText(R.string.product_outof_sell);
							orderTitle.setTextColor(getResources().getColor(R.color.half_transparent_black));

							View orderArrow = findViewById(R.id.style_detail_header_order_icon);
							orderArrow.setVisibility(View.INVISIBLE);
							orderButton.setOnClickListener(null);
						}
					} else {
						footerLayout.setVisibility(View.VISIBLE);
						buyBar.setVisibility(View.VISIBLE);
						orderButton.setVisibility(View.GONE);
					}
					headerInfoGroup.setVisibility(View.VISIBLE);
					headerDetailGroup.setVisibility(View.VISIBLE);

					// bindGoodsHeader must run before requestRedPacketList, because the red-packet
					// handler uses the redPacketSection field that bindGoodsHeader assigns.
					bindGoodsHeader();

					requestStoreEvaluation();
					requestGoodsEvaluation();
					requestOneGoodsEvaluation();
					requestRedPacketList();
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * Fetches up to 6 of the store's goods sorted by sales, descending, as the single page shown
	 * below the header. It is called only from onScroll.
	 */
	private void requestStoreGoods() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("store_id", String.valueOf(storeInfo.id));
		params.put("page_size", "6");
		params.put("page_index", "0");
		params.put("sort", "sales_num*desc");
		BaseRequest.create(this).setUrl("http://mapp.nailstyle.example/mapi/get_store_goods").putParams(params)
				.setMethod("post").setRequestCode(20022).setListener(this).execute();
	}

	private void requestOneGoodsEvaluation() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", String.valueOf(goodsId));
		BaseRequest.create(this).setUrl("http://mapp.nailstyle.example/mapi/get_one_goods_evaluation")
				.putParams(params).setMethod("post").setRequestCode(20037).setListener(this).execute();
	}

	/**
	 * Requests red packets of type 0 for storeId. The response goes either to the header strip or
	 * to the dialog, depending on isRedPacketDialogMode.
	 */
	final void requestRedPacketList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("red_type", "0");
		params.put("store_id", storeId);
		BaseRequest.create(this).setMethod("post")
				.setUrl("http://mapp.nailstyle.example/mapi/get_red_packets_list").putParams(params)
				.setRequestCode(160003).setListener(this).execute();
	}

	private void requestStoreEvaluation() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("store_id", storeId);
		BaseRequest.create(this).setUrl("http://mapp.nailstyle.example/mapi/get_evaluation_info_of_a_store")
				.putParams(params).setMethod("post").setRequestCode(20033).setListener(this).execute();
	}

	private void requestGoodsEvaluation() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", String.valueOf(goodsId));
		BaseRequest.create(this).setUrl("http://mapp.nailstyle.example/mapi/get_evaluation_info_of_a_goods")
				.putParams(params).setMethod("post").setRequestCode(140011).setListener(this).execute();
	}

	/**
	 * Only code 1 with a non-empty list shows packets. Any other outcome hides the header section,
	 * including in dialog mode.
	 */
	private void handleRedPacketList(String result) {
		RedPacketEntity entity = new RedPacketEntity(result);
		if (entity.code == 1) {
			if (entity.redPacketList != null && entity.redPacketList.size() != 0) {
				if (isRedPacketDialogMode) {
					showRedPacketDialog(entity.redPacketList);
				} else {
					HorizontalListView redPacketList = (HorizontalListView) findViewById(R.id.header_red_packet_list);
					RandomRedPacketAdapter adapter = new RandomRedPacketAdapter(this);
					adapter.setItems(entity.redPacketList);
					redPacketList.setAdapter(adapter);

					redPacketList.setOnItemClickListener(new ShopWorkDetailItemClickListener(this));
				}
			} else {
				redPacketSection.setVisibility(View.GONE);
			}
		} else {
			redPacketSection.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the loading dialog first on every outcome. On success it shows the received packet's
	 * amount, minimum order and validity range in a custom dialog.
	 */
	private void handleRedPacketReceived(String result) {
		loadingDialog.hide();
		GetRedPackageEntity entity = new GetRedPackageEntity(result);
		if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			// An empty or unparseable date becomes "", so the range still shows its separator. For
			// example, a missing end date gives "2020-01-01至".
			String startTime = TextUtils.isEmpty(entity.redStartTime) ? ""
					: (DateUtils.parseDate(entity.redStartTime) == null ? ""
					: DateUtils.formatDate(DateUtils.parseDate(entity.redStartTime).getTime(), "yyyy-MM-dd"));
			String endTime = TextUtils.isEmpty(entity.redEndTime) ? ""
					: (DateUtils.parseDate(entity.redEndTime) == null ? ""
					: DateUtils.formatDate(DateUtils.parseDate(entity.redEndTime).getTime(), "yyyy-MM-dd"));

			View view = LayoutInflater.from(this).inflate(R.layout.get_discount_ticket_dialog, null);
			TextView packetAmount = (TextView) view.findViewById(R.id.discount_packet_amount);
			// The amount and the minimum order are cast to int, which truncates; for example, 5.9
			// is shown as 5元.
			packetAmount.setText(((int) entity.redValue) + "元");
			TextView packetCondition = (TextView) view.findViewById(R.id.discount_packet_condition);
			packetCondition.setText("(满" + (int) entity.redMinOrderVal + "元可用)");
			final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.discount_tickets_dialog_layout);
			TextView packetTime = (TextView) view.findViewById(R.id.discount_packet_time);
			packetTime.setText(startTime + "至" + endTime);

			final Dialog dialog = new Dialog(this, R.style.DialogTheme);
			dialog.setContentView(view);

			layout.setOnClickListener(new ShopWorkDetailDialogDismissListener(this, dialog));

			// The dialog is skipped when the activity has already finished, so the response does
			// not show a window over a closing activity.
			if (!finished) {
				dialog.show();
			}
		}
	}

	/**
	 * Fills the single featured evaluation. Only the first four images are laid out as small
	 * tiles. A single image is shown alone in the larger fifth view at twice the tile size.
	 */
	private void handleOneGoodsEvaluation(String result) {
		OneGoodsEvaluationEntity entity = new OneGoodsEvaluationEntity(result);
		if (entity.code == 1 && (entity != null) && (entity.info != null)) {
			final ImageView userAvatar = (ImageView) findViewById(R.id.oneevaluation_userHeadImage);
			if (!TextUtils.isEmpty(entity.info.userHeadImage)) {
				loadImage(userAvatar, entity.info.userHeadImage, R.drawable.default_member_avatar);
			}

			TextView userNick = (TextView) findViewById(R.id.oneevaluation_userNick);
			if (!TextUtils.isEmpty(entity.info.userNick)) {
				userNick.setText(entity.info.userNick);
			}

			TextView updateTime = (TextView) findViewById(R.id.oneevaluation_updateTime);
			if (!TextUtils.isEmpty(entity.info.updateTime)) {
				updateTime.setText(DateUtils.formatDate(DateUtils.parseDate(entity.info.updateTime),
						"yyyy-MM-dd HH:mm"));
			}

			TextView evaluationContent = (TextView) findViewById(R.id.oneevaluation_evaluationContent);
			if (!TextUtils.isEmpty(entity.info.evaluationContent)) {
				evaluationContent.setText(entity.info.evaluationContent);
			}

			if (entity.info.imageList != null && entity.info.imageList.size() > 0) {
				// The tile size is the screen width minus ten list margins, divided by four. For
				// example, a 1080 px screen with a 12 px margin gives (1080 - 120) / 4 = 240 px
				// tiles, and 480 px for the single large image.
				imageSize = (int) ((ScreenUtils.getDisplayMetrics(this).widthPixels - getResources().getDimensionPixelSize(
						R.dimen.list_margin) * 10.0F) / 4f);

				final View imageGroup = findViewById(R.id.oneevaluation_image_parent);

				final ImageView image1 = (ImageView) findViewById(R.id.oneevaluation_userHeadImage0);
				final ImageView image2 = (ImageView) findViewById(R.id.oneevaluation_userHeadImage1);
				final ImageView image3 = (ImageView) findViewById(R.id.oneevaluation_userHeadImage2);
				final ImageView image4 = (ImageView) findViewById(R.id.oneevaluation_userHeadImage3);
				final ImageView image5 = (ImageView) findViewById(R.id.oneevaluation_userheadImage4);
				image1.getLayoutParams().width = imageSize;
				image1.getLayoutParams().height = imageSize;

				image2.getLayoutParams().width = imageSize;
				image2.getLayoutParams().height = imageSize;

				image3.getLayoutParams().width = imageSize;
				image3.getLayoutParams().height = imageSize;

				image4.getLayoutParams().width = imageSize;
				image4.getLayoutParams().height = imageSize;

				image5.getLayoutParams().width = imageSize * 2;
				image5.getLayoutParams().height = image5.getLayoutParams().width;

				// With exactly one image, only image5 is shown and the tile group stays hidden.
				// With two or more, the group is shown and image5 stays hidden.
				if (entity.info.imageList.size() == 1) {
					ImageInfo info = entity.info.imageList.get(0);
					image5.setVisibility(View.VISIBLE);
					loadImageSized(image5, info.imageId, imageSize * 2, imageSize * 2);

					image5.setOnClickListener(new ShopWorkDetailAvatarClickListener(this, entity, image5));
				} else {
					imageGroup.setVisibility(View.VISIBLE);

					ImageInfo info = entity.info.imageList.get(0);
					image1.setVisibility(View.VISIBLE);
					loadImageSized(image1, info.imageId, imageSize, imageSize);

					// Each further tile is filled only when the list is long enough. Images after
					// the fourth are never displayed.
					if (entity.info.imageList.size() > 1) {
						info = entity.info.imageList.get(1);
						image2.setVisibility(View.VISIBLE);
						loadImageSized(image2, info.imageId, imageSize, imageSize);
					}

					if (entity.info.imageList.size() > 2) {
						info = entity.info.imageList.get(2);
						image3.setVisibility(View.VISIBLE);
						loadImageSized(image3, info.imageId, imageSize, imageSize);
					}

					if (entity.info.imageList.size() > 3) {
						info = entity.info.imageList.get(3);
						image4.setVisibility(View.VISIBLE);
						loadImageSized(image4, info.imageId, imageSize, imageSize);
					}
				}

				imageGroup.setOnClickListener(new ShopWorkDetailPhotoClickListener(this, entity, image1));
			}
		}
	}

	/**
	 * A missing or unparseable average store grade leaves the rating at 0. The four sub-grades are
	 * written as raw strings into the store-template or home-template views, chosen by storeType.
	 */
	private void handleStoreEvaluation(String result) {
		StoreEvaluationInfoEntity entity = new StoreEvaluationInfoEntity(result);
		if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			if (entity.storeGrade != null) {
				float total = 0;
				try {
					total = Float.parseFloat(entity.storeGrade.averageStoreGrade);
				} catch (NumberFormatException ignored) {

				}
				if (storeInfo.storeType == 0) {
					((RatingBar) (headerView.findViewById(R.id.store_grade))).setRating(total);

					((TextView) findViewById(R.id.style_image_like)).setText(entity.storeGrade.averageImageGrade);
					((TextView) findViewById(R.id.style_punctual)).setText(entity.storeGrade.averagePunctualGrade);
					((TextView) findViewById(R.id.style_detail_effect)).setText(entity.storeGrade.averageEffectGrade);
					((TextView) findViewById(R.id.style_server_quality)).setText(entity.storeGrade.averageServerGrade);
				} else {
					((RatingBar) (headerView.findViewById(R.id.home_store_grade))).setRating(total);

					((TextView) findViewById(R.id.home_style_image_like)).setText(entity.storeGrade.averageImageGrade);
					((TextView) findViewById(R.id.work_detail_home_style_punctual)).setText(entity.storeGrade.averagePunctualGrade);
					((TextView) findViewById(R.id.work_detail_home_style_detail_effect)).setText(entity.storeGrade.averageEffectGrade);
					((TextView) findViewById(R.id.home_style_server_quality)).setText(entity.storeGrade.averageServerGrade);
				}
			}

		}
	}

	/**
	 * The parsed entity is kept in a field so onClick can hand it to the evaluation list. The
	 * entry button and arrow are shown only when the total count is above zero.
	 */
	private void handleEvaluationTotalCount(String result) {
		evaluationTotalCount = new EvaluationTotalCountEntity(result);
		if (evaluationTotalCount.code == 1) {
			View evaluationGroup = findViewById(R.id.evaluations_group);
			evaluationGroup.setVisibility(View.VISIBLE);

			TextView evaluationCountTitle = (TextView) findViewById(R.id.header_evaluation_count);
			evaluationCountTitle
					.setText(String.format(getString(R.string.evluation_amount), evaluationTotalCount.allCount));

			View evaluationButton = headerView.findViewById(R.id.goto_evaluation_detail);
			View evaluationArrow = headerView.findViewById(R.id.style_detail_evaluation_arrow);
			if (evaluationTotalCount.allCount > 0) {
				evaluationButton.setVisibility(View.VISIBLE);
				evaluationButton.setOnClickListener(this);
				evaluationArrow.setVisibility(View.VISIBLE);
			} else {
				evaluationButton.setVisibility(View.INVISIBLE);
				evaluationArrow.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the store's other goods below the header, leaving out the goods on this page. The list
	 * is copied first, and only the first entry whose goods id matches goodsId is removed from the
	 * copy.
	 */
	private void handleManicureList(String result) {
		DoManicureListEntity entity = new DoManicureListEntity(result);
		if (entity != null) {
			// On an error response, only the loading flag is cleared. isListLoaded stays false, so
			// a later scroll can retry the request.
			if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
				isLoadingMore = false;
				return;
			}
			ArrayList<DoManicureListInfo> list = new ArrayList<DoManicureListInfo>();
			if (entity.infoList != null && entity.infoList.size() > 0) {
				list.addAll(entity.infoList);

				// remove current shop item from list
				for (int i = 0; i < entity.infoList.size(); i++) {
					DoManicureListInfo item = entity.infoList.get(i);
					if (goodsId.equals(String.valueOf(item.mShopGoods.id))) {
						list.remove(item);
						break;
					}
				}
			}
			footerLayout.setVisibility(View.GONE);

			doManicureAdapter.setItems(list);
			isListLoaded = true;

			// Item clicks are attached only after the first successful load, so the header cannot
			// be clicked as an item before then.
			listView.setOnItemClickListener(this);
		}

		isLoadingMore = false;
	}

	/**
	 * Opens the map only when the address and both coordinates are present. A coordinate string
	 * without a "." is treated as an integer scaled by 10^6; for example, "31230416" becomes
	 * 31.230416. Latitude goes in as place_x and longitude as place_y.
	 */
	final void openStoreMap() {
		if (storeInfo != null && !TextUtils.isEmpty(storeInfo.storeAddress)
				&& !TextUtils.isEmpty(storeInfo.storeLatitude) && !TextUtils.isEmpty(storeInfo.storeLongitude)) {
			Bundle bundle = new Bundle();
			if (!storeInfo.storeLatitude.contains(".")) {
				bundle.putDouble("place_x", Double.parseDouble(storeInfo.storeLatitude) / 1000000.0);
			} else {
				bundle.putDouble("place_x", Double.parseDouble(storeInfo.storeLatitude));
			}
			if (!storeInfo.storeLongitude.contains(".")) {
				bundle.putDouble("place_y", Double.parseDouble(storeInfo.storeLongitude) / 1000000.0);
			} else {
				bundle.putDouble("place_y", Double.parseDouble(storeInfo.storeLongitude));
			}
			bundle.putString("p_name", storeInfo.storeAddress);
			NavUtils.startActivityWithBundle(this, ShopMapActivity.class, bundle);

		}
	}

	/**
	 * The share sheet is built once and reused. Later calls only show it again, so the listeners
	 * are attached a single time.
	 */
	private void showShareDialog() {
		if (shareDialog == null) {
			shareDialog = new AlertDialog.Builder(this).create();
			shareDialog.show();
			Window window = shareDialog.getWindow();

			WindowManager.LayoutParams params = window.getAttributes();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
			window.setContentView(R.layout.photo_select_page);
			window.setWindowAnimations(R.style.main_menu_animstyle);
			shareDialog.setCanceledOnTouchOutside(true);

			window.findViewById(R.id.photo_from_camera).setOnClickListener(new ShopWorkDetailWeixinShareListener(this));
			window.findViewById(R.id.photo_from_gallery)
					.setOnClickListener(new ShopWorkDetailMomentsShareListener(this));
			window.findViewById(R.id.btn_cancel).setOnClickListener(new ShopWorkDetailShareCancelListener(this));
		} else {
			shareDialog.show();
		}
	}

	/**
	 * Passes the current goods and store as serialized objects, together with the caller's
	 * is_from_common_list flag, to the order form.
	 */
	private void openOrderCommit() {
		boolean isFromList = getIntent().getBooleanExtra("is_from_common_list", false);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_goodsinfo", goodsInfo);
		bundle.putSerializable("bundle_storeinfo", storeInfo);
		bundle.putBoolean("is_from_common_list", isFromList);
		NavUtils.startActivityWithBundle(this, OrderCommitActivity.class, bundle);
	}

	/**
	 * Every error hides the loading dialog. A failed store-goods load clears isLoadingMore so
	 * scrolling can retry, and a failed red-packet list leaves dialog mode.
	 */
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		loadingDialog.hide();
		switch (requestCode) {
			case 20022:
				isLoadingMore = false;
				break;
			case 160003:
				isRedPacketDialogMode = false;
				break;
		}
	}

	/**
	 * Dismisses the loading dialog, then routes the body to its handler by request code. Codes
	 * 150005 (live and snapshot goods) share one handler.
	 */
	@Override
	public void onSuccess(int status, int requestCode, String result, String redirectUrl, Object obj) {
		Logger.info(ShopWorkDetailActivity.TAG, "status:" + status + ", requestCode:" + requestCode + ", result:"
				+ result);
		dismissLoadingDialog();
		switch (requestCode) {
			case 20022:
				handleManicureList(result);
				break;
			case 20033:
				handleStoreEvaluation(result);
				break;
			case 20037:
				handleOneGoodsEvaluation(result);
				break;
			case 140011:
				handleEvaluationTotalCount(result);
				break;
			case 150005:
				Logger.log("responseSuccess:" + result);
				handleGoodsInfo(result);
				break;
			case 160003:
				handleRedPacketList(result);
				break;
			case 160001:
				handleRedPacketReceived(result);
				break;
		}
	}

	@Override
	public void onScrollStateChanged(WaterfallAbsListView view, int scrollState) {

	}

	/**
	 * Two jobs, both skipped in snapshot mode: the one-time lazy load of store goods, and the
	 * title-bar fade. Both depend on screen positions taken on each scroll event.
	 */
	@Override
	public void onScroll(WaterfallAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!isSnapShot) {
			if (headerPosition[0] == 0 && headerPosition[1] == 0) {
				buyBar.getLocationOnScreen(headerPosition);
			}
			footerLayout.getLocationOnScreen(listPosition);
			if (headerPosition[1] > 0) {
				// The load fires when the footer's top is more than 250 px above the buy bar's
				// top. All of these must hold: the header is bound, no request is pending, and the
				// list has not been loaded yet.
				if (listPosition[1] + 250 < headerPosition[1] && isHeaderLoaded && !isLoadingMore && !isListLoaded) {
					isLoadingMore = true;
					requestStoreGoods();
				}
			}
			if (headerView != null && titleBar != null) {
				headerView.getLocationOnScreen(headerLocation);
				if (!hasLastTopY) {
					hasLastTopY = true;
					lastTopY = headerLocation[1];
				}
				// scrollOffset grows by how far the header moved up since the last event. For
				// example, a header top going from 60 to 10 adds 50 and gives alpha 50. The value
				// is capped at 243, and it resets to 0 when it goes negative or when the header
				// top is back at 75 or lower on screen.
				scrollOffset += lastTopY - headerLocation[1];
				lastTopY = headerLocation[1];
				if (scrollOffset > 243) {
					scrollOffset = 243;
				}
				if (scrollOffset < 0 || headerLocation[1] >= 75) {
					scrollOffset = 0;
				}
				final int argb = Color.argb(scrollOffset, 255, 255, 255);
				titleBar.setBackgroundColor(argb);
			}
		}
	}

	@Override
	public void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
		// Positions below 2 are not adapter rows. Position 2 maps to adapter index 0, and indices
		// outside the item list are ignored.
		int index = position - 2;
		if (index >= 0 && index < doManicureAdapter.getItems().size()) {
			DoManicureListInfo item = doManicureAdapter.getItems().get(index);
			Bundle bundle = new Bundle();
			if (item.mShopGoods != null) {
				bundle.putString("bundle_goods_id", String.valueOf(item.mShopGoods.id));
			}
			if (item.mStoreInfo != null) {
				bundle.putString("bundle_store_id", String.valueOf(item.mStoreInfo.id));
			}
			// Opens another instance of this page for the tapped goods, in live mode with both
			// ids.
			NavUtils.startActivityWithBundle(this, ShopWorkDetailActivity.class, bundle);
		}
	}

	/**
	 * Hides the buy bar and the order button until handleGoodsInfo picks one of them for the
	 * current mode.
	 */
	@Override
	protected void initViews() {
		titleBar = findViewById(R.id.titlebar_layout);
		final View leftButton = findViewById(R.id.titlebar_left_button);
		leftButton.setOnClickListener(this);
		View shareButton = findViewById(R.id.titlebar_share_button);
		shareButton.setOnClickListener(this);

		buyBar = (LinearLayout) findViewById(R.id.style_detail_layout);
		orderButton = findViewById(R.id.order_now_layout);

		buyBar.setVisibility(View.GONE);
		orderButton.setVisibility(View.INVISIBLE);

		if (isSnapShot) {
			shareButton.setVisibility(View.INVISIBLE);
		}

		// Resets the reference position, so the first onScroll captures the buy bar's location
		// again.
		headerPosition[0] = 0;
		headerPosition[1] = 0;

		refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.shop_work_detail_root_view);
		listView = refreshContainer.getListView();
		refreshProgressView = refreshContainer.getRefreshProgressView();
		refreshContainer.setMargins(0, -1, 0, -1);

		headerView = LayoutInflater.from(this).inflate(R.layout.shop_work_detail_header, null);
		headerInfoGroup = headerView.findViewById(R.id.shop_work_detail_header_info_group);
		headerDetailGroup = headerView.findViewById(R.id.shop_work_detail_header_detail_group);
		footerLayout = (LinearLayout) headerView.findViewById(R.id.find_waterfall_footer_layout);
		footerLayout.setVisibility(View.GONE);
		// The header holds all the goods and store detail. It is added as non-selectable, so taps
		// on it are not reported as item clicks.
		listView.addHeaderView(headerView, null, false);
		listView.setSelector(R.drawable.transparent);
		doManicureAdapter = new DoManicureListAdapter(this);
		listView.setAdapter(doManicureAdapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(this);

		//make refresh invisible
		refreshProgressView.hideView();

		photoBrowseLayout = (PhotoBrowseLayout) findViewById(R.id.photo_browse_layout);

		View customerServiceButton = findViewById(R.id.goto_customer_service);
		customerServiceButton.setOnClickListener(this);
		View orderButtton = findViewById(R.id.goto_order);
		orderButtton.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * A back press closes an open photo browser first, and only then leaves the page.
	 */
	@Override
	public void onBackPressed() {
		if (photoBrowseLayout != null && photoBrowseLayout.isShowing()) {
			photoBrowseLayout.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_left_button:
				finish();
				break;
			// Customer chat needs storeInfo from the goods response. A guest is sent to the login
			// page instead of the chat.
			case R.id.goto_customer_service:
				if (storeInfo != null) {
					if (!AccountManager.getInstance(ShopWorkDetailActivity.this).isLoggedIn()) {
						NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
					} else {
						ChatLauncher.getInstance().openChat(this, storeInfo.storeOwner, true);
					}
				}
				break;
			// Ordering checks in this order: logged in (else login, code 101), phone bound (else
			// bind, code 226), then live mode with store info. Unsupported stores and sold-out
			// goods get a toast instead of the order form.
			case R.id.goto_order:
				if (!AccountManager.getInstance(ShopWorkDetailActivity.this).isLoggedIn()) {
					NavUtils.startActivityForResultGuarded(this, XiumjLoginActivity.class, 101);
				} else if (TextUtils.isEmpty(AccountManager.getInstance(ShopWorkDetailActivity.this)
						.getMobilePhone())) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "bind");
					NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, bundle);
				} else if (!isSnapShot && storeInfo != null) {
					if (storeInfo.isSubscribe == 0) {

						NavUtils.showResourceToast(this, R.string.store_do_not_support_order_warn);
					} else if (goodsInfo != null && goodsInfo.status == 0) {
						NavUtils.showResourceToast(this, R.string.goods_soldout_warn);
					} else {
						openOrderCommit();
					}
				}

				break;
			// From a snapshot, opens the live page for the same goods and store, using the ids the
			// snapshot response filled in.
			case R.id.order_now_layout:
				Intent intent = new Intent(this, ShopWorkDetailActivity.class);
				intent.putExtra("bundle_goods_id", goodsId);
				intent.putExtra("bundle_store_id", storeId);
				NavUtils.startActivityGuarded(this, intent);
				break;
			case R.id.titlebar_share_button:
				if (goodsInfo != null && storeInfo != null) {
					showShareDialog();
				}
				break;
			// The evaluation list opens only in live mode and after the goods response. The
			// total-count entity is passed along when it has arrived.
			case R.id.goto_evaluation_detail:
				if (!isSnapShot && goodsInfo != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("evaluation_type", 2);
					bundle.putString("id", String.valueOf(goodsInfo.id));
					if (evaluationTotalCount != null) {
						bundle.putSerializable("evaluation_total_count_entity", evaluationTotalCount);
					}
					NavUtils.startActivityWithBundle(this, EvaluationListActivity.class, bundle);
				}
				break;
		}
	}

	/**
	 * The extras decide the mode. Live mode needs both goodsId and storeId, and snapshot mode
	 * needs orderId; a missing value finishes the activity before any view is built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_work_detail_page);
		getWindow().setBackgroundDrawable(null);

		goodsId = getIntent().getStringExtra("bundle_goods_id");
		storeId = getIntent().getStringExtra("bundle_store_id");
		orderType = getIntent().getIntExtra("order_type", -1);
		isSnapShot = getIntent().getBooleanExtra("is_snap_shot", false);
		orderId = getIntent().getStringExtra("order_id");

		if (!isSnapShot) {
			if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(storeId)) {
				finish();
				return;
			}
		} else {
			if (TextUtils.isEmpty(orderId)) {
				finish();
				return;
			}
		}

		// initViews must run before the request, because handleGoodsInfo and onScroll use the
		// views it assigns.
		initViews();
		if (!isSnapShot) {
			requestGoodsInfo();
		} else {
			requestGoodsSnapshot();
		}
		EventStats.recordEventWithParams(this, "v2_in_style_detail", StatsParams.buildStatsParams(this));
	}
}
