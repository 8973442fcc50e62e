/*
 * Supplies the banner pages of a ViewPager. setBanners swaps in a banner list and notifies the
 * pager. instantiateItem inflates a full-width 16:9 image page for each banner, starts an async
 * load checked through the view's tag by BannerImageCallback, and attaches a BannerClickListener.
 * destroyItem removes the page. Each page view is its own key object, and isViewFromObject matches
 * it by identity.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter extends PagerAdapter {

	private List<BannerEntity.Banner> banners;// 图片集合
	private ImageLoader imageLoader;
	Context context;
	final YeRechargeSuccessActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            ：上下文
	 */
	public BannerPagerAdapter(YeRechargeSuccessActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
		banners =  new ArrayList<BannerEntity.Banner>();
		imageLoader = ImageLoader.getInstance(context);
		
	}

	/**
	 * 图片的集合
	 * 
	 * @param banners
	 *            ：图片的集合
	 */
	public void setBanners(List<BannerEntity.Banner> banners) {
		// A null or empty list is ignored and the current banners stay, so this method cannot
		// clear the pager.
		if (banners == null || banners.size() == 0) {
			return;
		}
		// A different incoming list causes the old one to be cleared first. Passing the same list
		// skips the clear, which would otherwise empty the list being stored.
		if (this.banners != banners) {
			this.banners.clear();
		}
		this.banners = banners;
		notifyDataSetChanged();
	}

	/**
	 * 销毁图片
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((View) object).destroyDrawingCache();
		container.removeView((View) object);

	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Dropping every page on notifyDataSetChanged lets new banners replace the old views.
		return POSITION_NONE;
	}

	/**
	 * 显示 itemView
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.banner_item, null);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.banner);
		RelativeLayout.LayoutParams para;
		para = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		para.width = AppUtils.getScreenWidth(context);
		// Height is width times 9/16. A 1080-pixel width gives 607.5, which the cast truncates to
		// 607.
		para.height = (int) (AppUtils.getScreenWidth(context) * 9 * 1.0F / 16.0F); 
		imageView.setLayoutParams(para);
		BannerEntity.Banner banner = banners.get(position);
		// A banner without images gets a sized blank page with no click handler.
		if (banner != null && banner.imageList != null
				&& banner.imageList.size() > 0) {
			ImageInfo image = banner.imageList.get(0);
			int w = imageView.getLayoutParams().width;
			int h = imageView.getLayoutParams().height;
			String imageUrl = imageLoader.buildUrl(image.imageId, w, h);
			// The URL is built with the display width and height and stored as the tag, so
			// BannerImageCallback can reject results for other URLs.
			imageView.setTag(imageUrl);
			imageLoader.displayAsync(imageView, imageUrl, w, h, new BannerImageCallback(this), 0);
			imageView.setOnClickListener(new BannerClickListener(this, banner));
		}
		container.addView(itemView, 0);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}



}
