/*
 * Builds a store's main page header: logo, name, verify badge, address, follow button, average
 * grades with a five-star rating, red packets and four navigation tabs. onFinishInflate looks up
 * the child views and routes most clicks to onClick. onClick dispatches by view id to chat,
 * PhoneCallDialog, map, follow, the seller app or the environment panel, while the nav tabs and
 * the more menu use their own listener classes. bindStore records the Activity and StoreInfo that
 * these actions read. Follow and red packet requests go through BaseRequest with a shared loading
 * dialog, and their response callbacks receive this header.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.entity.StoreEvaluationInfoEntity.TotalStoreGrade;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.activity.ShopMapActivity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.adapter.RedPacketAdapter4;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.dialog.PhoneCallDialog;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class ShopMainHeader extends RelativeLayout implements View.OnClickListener {
	public static final String TAG = ShopMainHeader.class.getSimpleName();
	ImageView storeImage;
	private CircleImageView2 shopHeadImage;
	private TextView shopNameText;
	private View msgImage;
	private ImageView verifyImage;
	private View phoneLinear;
	private Button followBtn;
	private View locationLinear;
	private TextView locationText;
	
	private RelativeLayout redPackageRelative;
	private HorizontalListView redList;
	
	private TextView imageGradeText;
	private TextView punctualGradeText;
	private TextView effectGradeText;
	private TextView serverGradeText;
	private View callView;
	
	/**
	 * The four nav containers, labels and dividers share indexes 0 to 3, and
	 * setNavChildConfigration walks them by that shared index.
	 */
	private RelativeLayout[] navRelative;
	private TextView[] navText;
	private View[] dividerView;
	/**
	 * Five stars, which setEvaluationInfo fills from the average store grade.
	 */
	private ImageView[] starImages;
	private Paint paint;
	private RelativeLayout backgroundLayout;
	
	public ShopNavCallback navTranListener;
	
	StoreInfo storeInfo;
	Activity activity;
	/**
	 * Created lazily by ensureLoadingDialog or sendRedPacket, then reused for both follow and red
	 * packet requests.
	 */
	MessageDialog loadingDialog;
	private ShopEnvironmentLayout environmentView;
	private ImageLoader imageLoader;

	public ShopMainHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ShopMainHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ShopMainHeader(Context context) {
		super(context);
	}
	
	/**
	 * Only a red packet whose getStatus is false is requested; when the network is down a toast is
	 * shown instead. The packet's redId is posted as root_id with request code 160001, and
	 * RedPacketResponseCallback gets this header and the item to handle the reply.
	 */
	void sendRedPacket(final RedPacketEntity.RedPacket item, final RedPacketAdapter4 adapter) {
		if (item.getStatus == false) {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				NavUtils.showResourceToast(activity, R.string.network_prompt);
			} 
			else {
				if (loadingDialog == null) {
					loadingDialog = new MessageDialog(getContext());
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.setMessage(getContext().getString(R.string.sending_msg));
				}
				
				// The message is reset on every send, also for a dialog that already existed.
				loadingDialog.setMessage(activity.getString(R.string.sending_msg));
				loadingDialog.show();

				Map<String, String> maps = new HashMap<String, String>();
				maps.put("root_id", item.redId + "");
				BaseRequest.create(activity)
						.setUrl("http://api.nailshop.example/mapi/generate_one_red_packet")
						.setMethod("post").putParams(maps)
						.setRequestCode(160001)
						.setListener(new RedPacketResponseCallback(this, item))
						.execute();
			}
		}
	}
	
	/**
	 * Any non-zero isFollowed counts as followed and gets white text on btn_ok; zero shows the
	 * gray follow prompt. storeInfo must already be set, as bindStore does before calling this.
	 */
	final void updateFollowState() {
		if (storeInfo.isFollowed != 0) {
			followBtn.setTextColor(getContext().getResources().getColor(R.color.white));
			followBtn.setBackgroundResource(R.drawable.btn_ok);
			followBtn.setText(getContext().getString(R.string.followed));
		} 
		else {
			followBtn.setTextColor(getContext().getResources().getColor(R.color.gray));
			followBtn.setBackgroundResource(R.drawable.btn_follow_gray);
			followBtn.setText(getContext().getString(R.string.follow_shop));
		}
	}
	
	/**
	 * Relies on the loading dialog that onClick creates through ensureLoadingDialog before
	 * dispatching here. An empty user id or a logged-out account opens the login screen instead of
	 * posting.
	 */
	private void followStore() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			NavUtils.showResourceToast(activity, R.string.network_prompt);
		} 
		else if (storeInfo != null) {
			if (TextUtils.isEmpty(AccountManager.getInstance(getContext())
					.getUserId())
					|| !AccountManager.getInstance(activity).isLoggedIn()) {
				NavUtils.startActivityGuarded(activity, XiumjLoginActivity.class);
			} 
			else {
				loadingDialog.show();
				Map<String, String> params = new HashMap<String, String>();
				// The request toggles the state: a store with isFollowed 0 is followed and any
				// other value is unfollowed. The target is store_ plus the store id, e.g.
				// store_42.
				if (storeInfo.isFollowed == 0) {
					params.put("method", "follow");
				}
				else {
					params.put("method", "unfollow");
				}
				params.put("target", "store_" + storeInfo.id);
				BaseRequest.create(activity)
						.setMethod("post")
						.setUrl("https://api.nailshop.example/mapi/follow")
						.putParams(params)
						.setListener(new FollowResponseCallback(this))
						.execute();
			}
		}
	}
	
	/**
	 * Passes the bound store to PhoneCallDialog.callStore. Before a store is bound nothing
	 * happens.
	 */
	private void share() {
		if (storeInfo != null) {
			PhoneCallDialog.callStore(activity, storeInfo);
		}
	}
	
	private void navigateToMap() {
		// The map opens only when address, latitude and longitude are all non-empty.
		if (storeInfo != null && !TextUtils.isEmpty(storeInfo.storeAddress)
				&& !TextUtils.isEmpty(storeInfo.storeLatitude) && !TextUtils.isEmpty(storeInfo.storeLongitude)) {
			Bundle bundle = new Bundle();
			// coordinates without a decimal point are given in millionths of a degree
			if (!storeInfo.storeLatitude.contains(".")) {
				// For example, a latitude of 31230416 becomes 31.230416.
				bundle.putDouble("place_x",Double.parseDouble(storeInfo.storeLatitude)/1000000);
			}
			else {
				bundle.putDouble("place_x",Double.parseDouble(storeInfo.storeLatitude));
			}
			
			if (!storeInfo.storeLongitude.contains(".")) {
				bundle.putDouble("place_y",Double.parseDouble(storeInfo.storeLongitude)/1000000);
			}
			else {
				bundle.putDouble("place_y",Double.parseDouble(storeInfo.storeLongitude));
			}
			bundle.putString("p_name", storeInfo.storeAddress);
			NavUtils.startActivityWithBundle(activity, ShopMapActivity.class, bundle);
		}
	}
	
	/**
	 * Login is checked before the store, so a logged-out user is sent to login even with no store
	 * bound. The chat opens only when the store's user info has a user id.
	 */
	private void openUserInfo() {
		if (!AccountManager.getInstance(activity).isLoggedIn()) {
			NavUtils.startActivityGuarded(activity, XiumjLoginActivity.class);
			return;
		}
		if (storeInfo == null || storeInfo.userInfo == null || storeInfo.userInfo.userId == null)
			return;

		TokenManager.getChatLauncher().openChat(activity, storeInfo.userInfo, true);
	}
	
	private void ensureLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new MessageDialog(getContext());
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(getContext().getString(R.string.sending_msg));
		}
	}
	
	public void showRedPacket() {
		redPackageRelative.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows share, call and QR code options in a dialog aligned to the right edge just below the
	 * anchor. The dialog and the owner check use the Activity and StoreInfo recorded by bindStore,
	 * while the share and call listeners get the storeInfo argument.
	 */
	public void showMoreMenu(Activity activity, View anchor,
			StoreInfo storeInfo) {
				View contentView = LayoutInflater.from(activity).inflate(R.layout.store_more_pop, null);
				final Dialog pop = new Dialog(this.activity, R.style.store_more_pop);
				pop.setContentView(contentView);
				
				Window w = pop.getWindow();
				w.setGravity(Gravity.LEFT | Gravity.TOP);
				
				WindowManager.LayoutParams lp = w.getAttributes();
				ScreenUtils.measureView(contentView);
				// With left gravity, x is the screen width minus the measured menu width, which
				// puts the menu's right edge on the screen's right edge. For example, 1080 minus
				// 400 gives x = 680.
				lp.x = AppUtils.getScreenWidth(activity) - contentView.getMeasuredWidth();
				// The menu's top sits 15dp above the anchor's bottom edge.
				lp.y = anchor.getBottom() - DensityUtils.dpToPx(this.activity, 15);
				pop.onWindowAttributesChanged(lp);
				
				RelativeLayout share = (RelativeLayout) contentView.findViewById(R.id.share);
				RelativeLayout call = (RelativeLayout) contentView.findViewById(R.id.pop_call);
				RelativeLayout qrcode = (RelativeLayout) contentView.findViewById(R.id.qrcode);
				
				share.setOnClickListener(new ShareStoreClickListener(this, pop, storeInfo));
				call.setOnClickListener(new StoreCallClickListener(this, storeInfo, pop));
				// The call option is hidden when the signed-in user owns the store.
				if (!TextUtils.isEmpty(AccountManager.getInstance(this.activity).getUserId()) &&
						!TextUtils.isEmpty(this.storeInfo.storeOwnerId)	&& this.storeInfo.storeOwnerId.equals(AccountManager.getInstance(this.activity).getUserId())) {
					call.setVisibility(GONE);
				}
				qrcode.setOnClickListener(new StoreQrcodeClickListener(this, pop));
				pop.show();
	}
	
	/**
	 * Records the Activity even when the store is null, but only a non-null store is kept and
	 * shown. Empty name or address fields keep their previous text.
	 */
	public void bindStore(Activity activity, StoreInfo storeInfo) {
		this.activity = activity;
		if (storeInfo != null) {
			this.storeInfo = storeInfo;
			
			if (paint == null) {
				paint = new Paint();
				paint.setTypeface(Typeface.DEFAULT);
			}
			
			ScreenUtils.measureView(verifyImage);
			// The name's width budget is the screen width minus twice the badge width plus 20dp,
			// leaving room on both sides. For example, a 1080px screen with a 48px badge and 60px
			// for 20dp gives 1080 - 216 = 864px.
			int realWidth = ScreenUtils.getDisplayMetrics(activity).widthPixels - 
					(verifyImage.getMeasuredWidth() + DensityUtils.dpToPx(activity, 20)) * 2;
			if (!TextUtils.isEmpty(this.storeInfo.storeName)){
				paint.setTextSize(shopNameText.getTextSize());
				// breakText returns how many characters fit in that width. When the name has more,
				// the text view's width is fixed to the budget instead of following its content.
				int length = paint.breakText(this.storeInfo.storeName, true, realWidth, null);
				if (this.storeInfo.storeName.length() > length) {
					shopNameText.getLayoutParams().width = realWidth;
				}
				
				shopNameText.setText(this.storeInfo.storeName);
			}
			
			if (!TextUtils.isEmpty(this.storeInfo.storeAddress)) {
				locationText.setText(this.storeInfo.storeAddress);
			}
			if (imageLoader == null) {
				imageLoader = ImageLoader.getInstance(getContext());
			}
			if (!TextUtils.isEmpty(storeInfo.storeLogo)) {
				loadStoreLogo(shopHeadImage, storeInfo.storeLogo, 1);
			}
			
			updateFollowState();

			// Follow and message controls are switched only when both ids are known. The owner
			// gets the call view in place of follow and message.
			if (!TextUtils.isEmpty(AccountManager.getInstance(this.activity).getUserId())
					&& !TextUtils.isEmpty(this.storeInfo.storeOwnerId)) {
				if (this.storeInfo.storeOwnerId.equals(AccountManager.getInstance(this.activity).getUserId())) {
					followBtn.setVisibility(GONE);
					followBtn.setClickable(false);
					msgImage.setVisibility(GONE);
					callView.setVisibility(VISIBLE);
				} 
				else {
					followBtn.setVisibility(VISIBLE);
					followBtn.setClickable(true);
					msgImage.setVisibility(VISIBLE);
					callView.setVisibility(GONE);
				}
			}
			if (this.storeInfo.isVerify == 1) {
				verifyImage.setVisibility(View.VISIBLE);
			}
			else {
				verifyImage.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The default portrait is set first. The 300 by 300 URL is stored as the view's tag and
	 * displayed through ImageLoader, with ShopBlurImageCallback given this header and the view.
	 * imageLoader must already exist, which bindStore ensures before calling this.
	 */
	public void loadStoreLogo(ImageView headImage, String storeLogo, int i) {
		headImage.setImageDrawable(getResources().getDrawable(R.drawable.base_circle_image_default_portrait));
		if (storeLogo != null) {
			String url = imageLoader.buildUrl(storeLogo, 300, 300);
			headImage.setTag(url);
			imageLoader.display(headImage, url, new ShopBlurImageCallback(this, headImage), 0, true);
		}
	}
	public void hideRedPacket() {
		redPackageRelative.setVisibility(View.GONE);
	}
	public View[] getDividerView() {
		return dividerView;
	} 
	public Button getFollowBtn() {
		return followBtn;
	}
	public View getLocationLinear() {
		return locationLinear;
	}
	public TextView getLocationText() {
		return locationText;
	}
	public View getMsgImage() {
		return msgImage;
	}
	public RelativeLayout[] getNavRelative() {
		return navRelative;
	}
	public TextView[] getNavText() {
		return navText;
	}
	public View getPhoneLinear() {
		return phoneLinear;
	}
	public HorizontalListView getRedList() {
		return redList;
	}
	public RelativeLayout getRedPackageRelative() {
		return redPackageRelative;
	}
	
	public CircleImageView2 getShopHeadImage() {
		return shopHeadImage;
	}
	public TextView getShopNameText() {
		return shopNameText;
	}
	@Override
	public void onClick(View v) {
		// Creating the dialog here covers followStore, which shows it without a null check.
		ensureLoadingDialog();

		switch (v.getId()) {
		case R.id.msg_image:
			openUserInfo();
			break;
		case R.id.share_parent:
			share();
			break;
		case R.id.shop_location_parent:
			navigateToMap();
			break;
		case R.id.follow_btn:
			followStore();
			break;
		case R.id.call:
			NavUtils.openSellerApp(activity);
			break;
		case R.id.shop_head_image:
			// The tapped logo becomes the view the environment panel zooms from, so
			// setEnvironmentView must have been called first.
			environmentView.setStartAnimView(v);
			environmentView.showStartAnim();
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		shopHeadImage = (CircleImageView2) findViewById(R.id.shop_head_image);
		shopNameText = (TextView) findViewById(R.id.shop_name_text);
		msgImage = findViewById(R.id.msg_image);
		storeImage = (ImageView) findViewById(R.id.store_image);
		verifyImage = (ImageView) findViewById(R.id.verify_image);
		phoneLinear = findViewById(R.id.share_parent);
		followBtn = (Button) findViewById(R.id.follow_btn);
		locationLinear = findViewById(R.id.shop_location_parent);
		locationText = (TextView) findViewById(R.id.shop_location_text);
		
		redPackageRelative = (RelativeLayout) findViewById(R.id.red_package_relative);
		redList = (HorizontalListView) findViewById(R.id.red_list);
		
		imageGradeText = (TextView) findViewById(R.id.image_grade);
		punctualGradeText = (TextView) findViewById(R.id.punctual_grade);
		effectGradeText = (TextView) findViewById(R.id.effect_grade);
		serverGradeText = (TextView) findViewById(R.id.server_grade);
		
		callView = findViewById(R.id.call);
		callView.setOnClickListener(this);
		navRelative = new RelativeLayout[] {
				(RelativeLayout) findViewById(R.id.nav_child1),
				(RelativeLayout) findViewById(R.id.nav_child2),
				(RelativeLayout) findViewById(R.id.nav_child3),
				(RelativeLayout) findViewById(R.id.nav_child4) };
		
		navText = new TextView[] {
				(TextView) findViewById(R.id.nav_text1),
				(TextView) findViewById(R.id.nav_text2),
				(TextView) findViewById(R.id.nav_text3),
				(TextView) findViewById(R.id.nav_text4) };
		dividerView = new View[] {
				findViewById(R.id.divider_view1),
				findViewById(R.id.divider_view2),
				findViewById(R.id.divider_view3),
				findViewById(R.id.divider_view4) };
		
		starImages = new ImageView[] {
				(ImageView) findViewById(R.id.star_image1),
				(ImageView) findViewById(R.id.star_image2),
				(ImageView) findViewById(R.id.star_image3),
				(ImageView) findViewById(R.id.star_image4),
				(ImageView) findViewById(R.id.star_image5) };
		
		backgroundLayout = (RelativeLayout) findViewById(R.id.background);
		// An alpha of 20 out of 255 leaves the background mostly transparent.
		backgroundLayout.getBackground().setAlpha(20);
		
		msgImage.setOnClickListener(this);
		phoneLinear.setOnClickListener(this);
		followBtn.setOnClickListener(this);
		locationLinear.setOnClickListener(this);
		
		shopHeadImage.setBorderFill(true);
		shopHeadImage.setOnClickListener(this);
		
		// Each tab gets its own listener class, in the order of nav indexes 0 to 3.
		navRelative[0].setOnClickListener(new ShopNavHomeClickListener(this));
		navRelative[1].setOnClickListener(new ShopNavWorkClickListener(this));
		navRelative[2].setOnClickListener(new ShopNavCommentClickListener(this));
		navRelative[3].setOnClickListener(new ShopNavInfoClickListener(this));
	}
	
	public void setEnvironmentView(ShopEnvironmentLayout view) {
		environmentView = view;
	}
	
	/**
	 * Each grade string is cut to its first three characters rather than rounded, so 4.666 shows
	 * as 4.6. Empty grades keep their old text.
	 */
	public void setEvaluationInfo(TotalStoreGrade evaluationInfo) {
		if (!TextUtils.isEmpty(evaluationInfo.averageImageGrade)) {
			imageGradeText.setText(evaluationInfo.averageImageGrade.length() > 3 ? evaluationInfo.averageImageGrade.substring(0, 3) : evaluationInfo.averageImageGrade);
		}
		if (!TextUtils.isEmpty(evaluationInfo.averagePunctualGrade)) {
			punctualGradeText.setText(evaluationInfo.averagePunctualGrade.length() > 3 ? evaluationInfo.averagePunctualGrade.substring(0, 3) : evaluationInfo.averagePunctualGrade);
		}
		if (!TextUtils.isEmpty(evaluationInfo.averageEffectGrade)) {
			effectGradeText.setText(evaluationInfo.averageEffectGrade.length() > 3 ? evaluationInfo.averageEffectGrade.substring(0, 3) : evaluationInfo.averageEffectGrade);
		}	
		if (!TextUtils.isEmpty(evaluationInfo.averageServerGrade)) {
			serverGradeText.setText(evaluationInfo.averageServerGrade.length() > 3 ? evaluationInfo.averageServerGrade.substring(0, 3) : evaluationInfo.averageServerGrade);
		}
		
		try {
			// Worked example: 3.76 times 10 rounds to 38, giving 3.8, so stars 0 to 2 become solid
			// and star 3 becomes half because 8 is at least 5. 4.5 gives four solid stars and a
			// half fifth, 5.0 fills all five, and 0.5 gives one half star. Parse or index errors
			// are caught and printed, and the stars set so far remain.
			if (!TextUtils.isEmpty(evaluationInfo.averageStoreGrade)) {
				//1.取一位小数
				float roundedGrade = Math.round(Float.valueOf(evaluationInfo.averageStoreGrade).floatValue() * 10) / 10f;
				//2.截取3位字
				String gradeText = String.valueOf(roundedGrade);
				// Cutting to three characters keeps one digit on each side of the point for grades
				// below 10.
				if (gradeText.length() >= 3){
					gradeText = gradeText.substring(0, 3);
				}
				//3.校验显示
				if (gradeText.contains(".")) {
					String[] array = gradeText.split("\\.");
					// A whole part of 0 can only show the first star, as a half star for decimals
					// of 5 or more.
					if (Integer.parseInt(array[0]) == 0) {
						if (Integer.parseInt(array[1]) >= 5) {
							starImages[0].setImageResource(R.drawable.half_star);
						}
					}
					else if (Integer.parseInt(array[0]) == 5) {
						for (int i = 0; i < starImages.length; i++) {
							starImages[i].setImageResource(R.drawable.star_solid);
						}
					}
					else {
						// Stars past the whole part are not touched here. This method only sets
						// solid and half images.
						for (int i = 0; i < Integer.parseInt(array[0]); i++) {
							starImages[i].setImageResource(R.drawable.star_solid);
						}
						
						if (Integer.parseInt(array[1]) >= 5) {
							starImages[Integer.parseInt(array[0])].setImageResource(R.drawable.half_star);
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * The selected tab turns pink and shows its divider. The others turn gray with dividers
	 * INVISIBLE, which keeps their space. A position outside 0 to 3 leaves every tab unselected.
	 */
	public void setNavChildConfigration(int position) {
		for (int i = 0; i < navRelative.length; i++) {
			if (i == position) {
				navText[position].setTextColor(getResources().getColor(R.color.pink));
				dividerView[position].setVisibility(View.VISIBLE);
			} 
			else {
				navText[i].setTextColor(getResources().getColor(R.color.gray_4));
				dividerView[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void setNavTranListener(ShopNavCallback navListener) {
		this.navTranListener = navListener;
	}
	
	/**
	 * A null adapter changes nothing. Otherwise item clicks go to ShopRedPacketItemClickListener
	 * with this header and the adapter.
	 */
	public void setRedListAdapter(final RedPacketAdapter4 adapter) {
		if (adapter != null) {
			redList.setAdapter(adapter);
			redList.setOnItemClickListener(new ShopRedPacketItemClickListener(this, adapter));
		}
	}
}
