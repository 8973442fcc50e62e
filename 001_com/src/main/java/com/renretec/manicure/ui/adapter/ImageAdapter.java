/*
 * Pager adapter that shows one zoomable image per ImageInfo. Each page starts with a default
 * loading bitmap and then requests a 600x600 image through display. It also requests the full-size
 * image through displayAsync when the id is valid. Each request hides the page spinner through a
 * load callback and through a listener registered on the shared BoolEventHub, which clearCallback
 * sets back to null. Pages are registered with an EffectViewPager when the pager is one.
 * isViewFromObject unwraps PageContainer wrappers around page views.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.ImageMemoryCache;
import com.renretec.manicure.ui.photoview.PhotoView;
import com.renretec.manicure.ui.view.viewpager.EffectViewPager;
import com.renretec.manicure.ui.view.viewpager.PageContainer;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.BoolEventHub;
import com.renretec.manicure.util.StringUtils;
import com.renretec.manicure.util.VoidListener;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter {

	private Context context;
	private ImageMemoryCache imageCache;
	private ImageLoader imageLoader;
	private int backgroundColor;
	private ViewPager pager;
	private List<ImageInfo> images;
	private List<PhotoPageHolder> holders;
	/**
	 * Set through setListener. It is package-private, so classes in this package can read it.
	 */
	SimpleCallback listener;

	public ImageAdapter(Context context) {
		this.context = context;
		imageCache = ImageLoader.getInstance(this.context).getMemoryCache();
		holders = new ArrayList<PhotoPageHolder>(3);
		images = new ArrayList<ImageInfo>();
		imageLoader = ImageLoader.getInstance(this.context);
	}

	public ImageAdapter(Context context, ViewPager pager) {
		this(context);
		this.pager = pager;
	}

	public ImageAdapter(Context context, ViewPager pager, int background) {
		this(context, pager);
		backgroundColor = background;
	}

	public View createPageView(ViewGroup groups, int position) {
		PhotoPageHolder holder = new PhotoPageHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_photo_viewpager, null);
		// A backgroundColor of 0 selects the default color. Any other value is used as a color
		// resource id, not as a color value.
		view.setBackgroundColor(context.getResources().getColor(backgroundColor == 0 ? 
				R.color.background_photo_detail : backgroundColor));
		holder.photoView = (PhotoView) view.findViewById(R.id.imageview);
		holder.progressBar = (ProgressBar) view
				.findViewById(R.id.photo_pb_loading);
		holder.position = position;
		holders.add(holder);

		holder.progressBar.setVisibility(View.VISIBLE);
		holder.photoView.setOnViewTapListener(new PhotoTapListener(this));
		holder.photoView.setImageBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.default_loading)));
		// Positions come from getCount, so they stay within the images list.
		ImageInfo info = this.images.get(position);
		// Small preview first, then the full-size image
		this.loadImageWithoutCheck(holder.progressBar, holder.photoView, info.imageId, 600, 600);
		this.loadImage(holder.progressBar, holder.photoView, info.imageId,
				info.originalWidth, info.originalHeight);
		groups.addView(view, 0);
		if(pager instanceof EffectViewPager) {
			EffectViewPager effect = ((EffectViewPager)pager);
			effect.setObjectForPosition(view, position);
		}
		
		
		return view;
	}

	public void loadImage(final View progress, ImageView target,
			String imageId, int originalWidth, int originalHeight) {
		// Control characters and surrounding spaces are removed first. An id that is empty or
		// equal to "0" then returns without a request or a listener.
		String cleanId = StringUtils.removeControlChars(imageId).trim();
		if (cleanId == null || TextUtils.isEmpty(cleanId.trim())
				|| cleanId.equals("0"))
			return;

		// Both dimensions must be positive to be used. For example, 0x800 builds a 300x300 URL,
		// while the raw 0 and 800 still go to displayAsync.
		int width = 300;
		int height = 300;
		if (originalWidth > 0 && originalHeight > 0) {
			width = originalWidth;
			height = originalHeight;
		}
		String realUrl = imageLoader.buildUrl(cleanId, width, height);

		// The URL is stored as the view's tag, tying the target view to this request.
		target.setTag(realUrl);
		imageLoader.displayAsync(target, realUrl, originalWidth, originalHeight,
				new ImageLoadHideCallback(progress), 0);
		// Registers a listener on the shared hub on each call.
		BoolEventHub.getInstance().setVoidListener(new HideOnDoneListener(progress));
	}

	public void loadImageWithoutCheck(final View progress, ImageView target,
			String imageId, int originalWidth, int originalHeight) {

		int width = 300;
		int height = 300;
		if (originalWidth > 0 && originalHeight > 0) {
			width = originalWidth;
			height = originalHeight;
		}
		String realUrl = imageLoader.buildUrl(imageId, width, height);

		target.setTag(realUrl);
		imageLoader.display(target, realUrl, originalWidth, originalHeight,
				new ImageLoadHideCallbackAlt(progress), 0);
		BoolEventHub.getInstance().setVoidListener(new HideOnDoneListenerAlt(progress));
	}

	public void clearCallback() {
		BoolEventHub.getInstance().setVoidListener((VoidListener) null);
	}
	
	public void setListener(SimpleCallback listener) {
		this.listener = listener;
	}

	
	public void setImages(List<ImageInfo> images) {
		// Null or empty lists are ignored, so images is never null after construction.
		if (images == null || images.size() == 0)
			return;

		this.images = images;
		notifyDataSetChanged();
	}
	
	public List<ImageInfo> getImages() {
		return this.images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((View) object).destroyDrawingCache();
		container.removeView(((View) object));
		for (int i = 0; i < holders.size(); i++) {
			if (holders.get(i) != null) {
				PhotoPageHolder holder = holders.get(i);
				if (holder.position == position && holder.photoView != null) {
					holder.photoView.destroyDrawingCache();
					// The page holder is dropped along with its page view.
					holders.remove(holder);
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes notifyDataSetChanged rebuild every page, which reloads its images.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// When the pager wraps a page in a PageContainer, the page view returned by
		// instantiateItem is the container's first child.
		if(view instanceof PageContainer) {
			PageContainer wrapper = (PageContainer)view;
			
			return wrapper.getChildAt(0) == object;
		}
		
		return view == object;
	}
	
}
