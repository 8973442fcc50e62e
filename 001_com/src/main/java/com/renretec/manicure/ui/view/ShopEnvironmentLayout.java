/*
 * Shows a store's environment photos in a paged viewer with a fade and rotate-up transition, a
 * round store logo and a page counter, and zooms that panel in from another view. The child layout
 * is built in onFinishInflate, so this view must come from XML before setData, setEnvironmentText
 * or the animation methods are used. setData stores the StoreInfo and fills the logo, adapter and
 * counter. showStartAnim and hideStartAnim zoom the panel in and out from the view given to
 * setStartAnimView, and onPageSelected keeps the counter in step with paging.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.adapter.ImageAdapter;
import com.renretec.manicure.ui.view.viewpager.EffectViewPager;
import com.renretec.manicure.ui.view.viewpager.TransitionEffect;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ViewAnimations;

public class ShopEnvironmentLayout extends RelativeLayout implements OnPageChangeListener{
	private EffectViewPager viewPager;
	private CircleImageView2 logoImage;
	private TextView pageIndicator;
	private TextView environmentText;
	
	private ImageAdapter imageAdapter;
	private View startAnimView;
	private StoreInfo storeInfo;
	/**
	 * True after showStartAnim zooms in and false after hideStartAnim zooms out. Both leave it
	 * unchanged while no start view is set.
	 */
	private boolean animShown;
	
	
	public ShopEnvironmentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ShopEnvironmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ShopEnvironmentLayout(Context context) {
		super(context);
	}
	
	private void updateContent() {
		// Content is filled only when the store has at least one environment picture. Otherwise
		// the logo, pages and counter keep their earlier values.
		if (storeInfo != null && storeInfo.envImage != null
				&& storeInfo.envImage.picList != null
				&& storeInfo.envImage.picList.size() != 0) {
			BitmapUtils.loadImage(getContext(),logoImage, storeInfo.storeLogo,
					AppUtils.dpToPx(getContext(), 70), AppUtils.dpToPx(
							getContext(), 70), R.drawable.bg_place_image);
			imageAdapter.setImages(storeInfo.envImage.picList);
			// The counter starts on the first page, so five pictures show 1/5.
			pageIndicator.setText("1/" + storeInfo.envImage.picList.size());
		}
	}
	
	public void showStartAnim() {
		// The same non-empty picture check as updateContent decides whether there is anything to
		// zoom into. Without a start view nothing is animated and animShown stays false.
		if (storeInfo != null && storeInfo.envImage != null && storeInfo.envImage.picList != null &&
				storeInfo.envImage.picList.size() != 0) {
			if (startAnimView != null) {
				ViewAnimations.zoomIn(startAnimView, this, DensityUtils.dpToPx(getContext(), 25));
				animShown = true;
			}
		}
		else {
			// With no pictures the user gets a toast. The store owner, matched by user id against
			// storeOwnerId, sees a different message from other users.
			if (AccountManager.getInstance(getContext()).getUserId() != null && 
					storeInfo != null && AccountManager.getInstance(getContext()).getUserId().equals(storeInfo.storeOwnerId)) {
				NavUtils.showResourceToast(getContext(), R.string.empty_environment_store_owner);
			}
			else {
				NavUtils.showResourceToast(getContext(), R.string.empty_environment);
			}
		}
	}
	
	public void hideStartAnim() {
		if (startAnimView != null) {
			ViewAnimations.zoomOut(startAnimView, this, DensityUtils.dpToPx(getContext(), 25));
			animShown = false;
		}
		
		// The adapter's callbacks are cleared even when no start view was set.
		imageAdapter.clearCallback();
	}
	
	public boolean isAnimShown() {
		return animShown;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The environment layout is inflated without a parent and then added as a child of this
		// layout. The lookups below search that child.
		View child = LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_environment, null);
		addView(child);
		
		viewPager = (EffectViewPager) child.findViewById(R.id.viewpager);
		logoImage = (CircleImageView2) child.findViewById(R.id.shop_head_image);
		pageIndicator = (TextView) child.findViewById(R.id.page_indicator);
		environmentText = (TextView) child.findViewById(R.id.environment_text);
		imageAdapter = new ImageAdapter(getContext(), viewPager, R.color.white);
		viewPager.setAdapter(imageAdapter);;
		viewPager.setFadeEnabled(true);
		viewPager.setTransitionEffect(TransitionEffect.RotateUp);
		viewPager.setPageMargin(AppUtils.dpToPx(getContext(),0));
		viewPager.setOnPageChangeListener(this);
		
		child.findViewById(R.id.nav_right_arrow).setOnClickListener(new ShopEnvironmentClickListener(this));
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// Positions are zero based, so position 2 of 5 pages shows 3/5.
		pageIndicator.setText(position + 1 + "/" + viewPager.getAdapter().getCount());
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	public void setData(StoreInfo info) {
		storeInfo = info;
		updateContent();
	}
	
	public void setEnvironmentText(String text) {
		environmentText.setText(text);
	}
	public void setStartAnimView(View animView) {
		startAnimView = animView;
	}
}
