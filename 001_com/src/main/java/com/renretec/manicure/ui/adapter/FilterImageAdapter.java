/*
 * Pager adapter that shows one zoomable photo page per FileEntity. It draws bitmaps only from the
 * shared ImageLoader memory cache and never loads them itself. A page whose bitmap is not cached
 * shows a spinner until onImageLoaded caches the bitmap and updates the live page holder with the
 * same position. The holders list is shared by createPageView, onImageLoaded and destroyItem to
 * find live pages by position. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * rebuilds every page from the current cache.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.ImageMemoryCache;
import com.renretec.manicure.ui.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class FilterImageAdapter extends PagerAdapter{

	private Context context;
	private ImageMemoryCache imageCache;
	private List<FileEntity> files;
	/**
	 * Holders for the pages that currently exist, each matched by its position. The capacity of 3
	 * is only the starting size.
	 */
	private List<PhotoHolder> holders;
	
	public FilterImageAdapter(Context context) {
		this.context = context;
		this.imageCache = ImageLoader.getInstance(this.context).getMemoryCache();
		this.holders = new ArrayList<PhotoHolder>(3);
	}
	
	public View createPageView(ViewGroup groups, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_photo_viewpager, null);
		
		PhotoView photoView = (PhotoView) view.findViewById(R.id.imageview);
		ProgressBar pbLoading = (ProgressBar) view
				.findViewById(R.id.photo_pb_loading);
		pbLoading.setVisibility(View.VISIBLE);
		
		// With files null, getCount reports 1, so position 0 reaches this check and shows a
		// loading-only page.
		if (files != null && files.size() > position) {
			// An empty filterFilePath falls back to the file's absolute path, and that path is
			// also the cache key.
			String filterPath = TextUtils.isEmpty(files.get(position).filterFilePath) ? files.get(position).file.getAbsolutePath() : files.get(position).filterFilePath;
			if (TextUtils.isEmpty(filterPath)
					|| imageCache.get(filterPath) == null) {
				photoView.setVisibility(View.GONE);
				pbLoading.setVisibility(View.VISIBLE);
			} 
			else {
				photoView.setVisibility(View.VISIBLE);
				// The spinner stays over a cached image until the entry's moved flag is set.
				pbLoading.setVisibility(files.get(position).moved ? View.GONE : View.VISIBLE);
				
				photoView.setImageBitmap(imageCache.get(filterPath));
			}
		} else {
			photoView.setVisibility(View.GONE);
			pbLoading.setVisibility(View.VISIBLE);
		}

		PhotoHolder holder = new PhotoHolder();
		holder.photoView = photoView;
		holder.position = position;
		holder.progressBar = pbLoading;
		holders.add(holder);
		groups.addView(view, 0);
		return view;
	}
	
	public void onImageLoaded(Bitmap bitmap, String url, int position) {
		imageCache.put(url, bitmap);
		for (int i = 0; i < holders.size(); i++) {
			if (holders.get(i) != null) {
				PhotoHolder holder = holders.get(i);
				if (holder.position == position && holder.photoView != null) {
					holder.photoView.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					holder.photoView.setImageBitmap(bitmap);
					// Stops at the first matching holder. notifyDataSetChanged runs only when no
					// live page has this position, so pages are rebuilt from the cache that now
					// holds the bitmap.
					return;
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public void setFiles(List<FileEntity> files) {
		// Null or empty lists are ignored and the previous files stay shown.
		if (files == null || files.size() == 0)
			return ;
		
		this.files = files;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((View) object).destroyDrawingCache();
		container.removeView(((View) object));
		for (int i = 0; i < holders.size(); i++) {
			if (holders.get(i) != null) {
				PhotoHolder holder = holders.get(i);
				if (holder.position == position && holder.photoView != null) {
					holder.photoView.destroyDrawingCache();
					holders.remove(holder);
				}
			}
		}
	}

	// Without files a single loading page is shown
	@Override
	public int getCount() {
		return files == null ? 1 : files.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone forces notifyDataSetChanged to recreate all pages.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
