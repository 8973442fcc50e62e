/*
 * Renders each Banner as one list row that holds two alternative recommendation layouts and shows
 * one of them, chosen by the banner's type. Rows are recycled through a BannerViewHolder stored as
 * the view's tag, so each row view looks up its child layouts once.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity.Banner;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.HotRecommendLayout1;
import com.renretec.manicure.ui.view.HotRecommendLayout2;

public class BannerAdapter extends ImageListAdapter<Banner> {

	public BannerAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BannerViewHolder holder = null;
		if (convertView == null) {
			holder = new BannerViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
			holder.recommendLayout1 = (HotRecommendLayout1) convertView.findViewById(R.id.recommend_layout1);
			holder.recommendLayout2 = (HotRecommendLayout2) convertView.findViewById(R.id.recommend_layout2);
			
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}

		Banner banner = items.get(position);
		// A null banner or one without images leaves the row untouched, so a recycled row keeps
		// the layout visibility and content it last showed.
		if (banner != null && banner.imageList != null && banner.imageList.size() > 0) {

			// Only the exact string "slide_2" selects the second layout; any other type, including
			// null, shows the first.
			if ("slide_2".equals(banner.bannerType)) {
				holder.recommendLayout1.setVisibility(View.GONE);
				holder.recommendLayout2.setVisibility(View.VISIBLE);
				holder.recommendLayout2.setBanner(banner);
			} else {
				holder.recommendLayout1.setVisibility(View.VISIBLE);
				holder.recommendLayout2.setVisibility(View.GONE);
				holder.recommendLayout1.setBanner(banner);
			}
		}
		return convertView;
	}
}
