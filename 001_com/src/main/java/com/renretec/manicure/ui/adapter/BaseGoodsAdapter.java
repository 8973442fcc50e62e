/*
 * Fills a goods cover row for each BaseGoods item with a square image, title, price and
 * struck-through original price. A GoodsViewHolder kept in the view tag carries the child views
 * across recycling, and images load through the inherited loadPlainImage.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseGoods;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;

public class BaseGoodsAdapter extends ImageListAdapter<BaseGoods> {

	public BaseGoodsAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_cover, null);
			holder.image = (ImageView) convertView.findViewById(R.id.mall_goods_pic_url);
			holder.title = (TextView) convertView.findViewById(R.id.mall_goods_title);
			holder.price = (TextView) convertView.findViewById(R.id.mall_goods_price);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.mall_origin_price);
			// The strike-through flag is set only when the row is inflated, and recycled rows keep
			// it because the holder reuses the same TextView.
			holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		BaseGoods goods = getItems().get(position);
		if (goods != null) {
			
			// With an empty picture URL, neither the image size nor its content is changed on this
			// bind.
			if (!TextUtils.isEmpty(goods.getPic_url())) {
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
				// The side is half the screen width less 15 dp; if 15 dp is 45 px on a 1080 px
				// screen, this gives 540 - 45 = 495 px, and the height is set to match so the
				// image stays square.
				int width = AppUtils.getScreenWidth(context) / 2 - AppUtils.dpToPx(context, 15f);
				lp.width = width;
				lp.height =  width;
				holder.image.setLayoutParams(lp);

				loadPlainImage(holder.image, goods.getPic_url(), AppUtils.dpToPx(context, lp.width), 
						AppUtils.dpToPx(context, lp.height), R.drawable.default_goods_image, 0);
			}
			
			if (!TextUtils.isEmpty(goods.getMall_goods_title())) {
				holder.title.setText(goods.getMall_goods_title());
			} else {
				holder.title.setText("");
			}
			
			if (!TextUtils.isEmpty(goods.getMall_goods_price())) {
				// The current price gets a yen sign and a space, while the original price below
				// gets no space; empty values blank the field so a recycled row shows no stale
				// text.
				holder.price.setText("¥ " + goods.getMall_goods_price());
			} else {
				holder.price.setText("");
			}
			
			if (!TextUtils.isEmpty(goods.getMall_origin_price())) {
				holder.originalPrice.setText("¥" + goods.getMall_origin_price());
			} else {
				holder.originalPrice.setText("");
			}
		}
		
		return convertView;
	}
}
