/*
 * Keeps a banner row's two recommendation layouts so BannerAdapter can reuse them without looking
 * them up again.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.ui.view.HotRecommendLayout1;
import com.renretec.manicure.ui.view.HotRecommendLayout2;

class BannerViewHolder {

	HotRecommendLayout1 recommendLayout1;
	HotRecommendLayout2 recommendLayout2;
	
}
