/*
 * Shows a two-column list of square goods images for DoManicureListInfo items. The constructor
 * computes the image side once from the screen width and padding. getView applies that size to
 * each newly inflated row, hides the top divider on the first two positions, and loads the first
 * image of the item's goods with a fade.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ScreenUtils;

public class DoManicureListAdapter extends ImageListAdapter<DoManicureListInfo> {
	
	DisplayMetrics displayMetrics;
	Paint textPaint;
	/**
	 * Half of the screen width less 30 dp, minus 17 dp and twice the bounds width of
	 * bg_show_username; only the constructor sets it.
	 */
	int itemWidth;
	int imageSize;
	
	public DoManicureListAdapter(Context context) {
		super(context);
		
		displayMetrics = ScreenUtils.getDisplayMetrics(this.context);
		// Side = (screen width - 3 × common_padding) / 2; for example, 1080 px with 30 px padding
		// gives (1080 - 90) / 2 = 495 px, which leaves padding at both edges and between the
		// columns.
		imageSize = (int)((displayMetrics.widthPixels - this.context.getResources().getDimension(R.dimen.common_padding) * 3) / 2);
		
		textPaint = new Paint();
		textPaint.setTypeface(Typeface.DEFAULT);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds makes decodeResource fill only outWidth and outHeight without
		// allocating a bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg_show_username, options);
		itemWidth = ((displayMetrics.widthPixels - DensityUtils.dpToPx(this.context, 30f)) / 2) - DensityUtils.dpToPx(this.context, 17f) - options.outWidth * 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoManicureViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new DoManicureViewHolder();
			convertView = View.inflate(context, R.layout.item_do_manicure, null);
			viewHolder.divider = convertView.findViewById(R.id.top_divider);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.header);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.width = imageSize;
			params.height = imageSize;
			viewHolder.imageView.setLayoutParams(params);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DoManicureViewHolder)convertView.getTag();
		}
		
		if (position == 0 || position == 1) { // 第一个和第二个item隐藏分隔符
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		DoManicureListInfo listInfo = items.get(position);
		if (listInfo.mShopGoods != null) {
			// The placeholder is set before any load so a recycled row does not show the previous
			// picture while the new one loads; items without goods keep whatever image the row
			// had.
			viewHolder.imageView.setImageResource(R.drawable.default_cell_icon);
			if (listInfo.mShopGoods.goodsInfo != null
					&& listInfo.mShopGoods.goodsInfo.imageList != null
					&& listInfo.mShopGoods.goodsInfo.imageList.size() > 0)
			{
				ImageInfo imageInfo = listInfo.mShopGoods.goodsInfo.imageList.get(0);
				if (!TextUtils.isEmpty(imageInfo.imageId)) {
					loadImageWithFade(viewHolder.imageView, imageInfo.imageId, imageSize, imageSize, R.drawable.default_cell_icon, 0);
				}
			}
		}
		return convertView;
	}
}
