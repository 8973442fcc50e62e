/*
 * Binds a product list where each row shows only the first image of a commodity, scaled to a
 * square that nearly fills the screen width. Rows are inflated once and their image view is cached
 * in a CommodityViewHolder kept as the view tag. The loading itself is handed to the inherited
 * loadImageWithFade with a default placeholder.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommodityEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;

public class CommodityAdapter extends ImageListAdapter<CommodityEntity.ContentBean> {

    public CommodityAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommodityViewHolder vh;
        if (convertView == null) {
            vh = new CommodityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.commodity_item_layout, null);
            vh.imageView = (ImageView) convertView.findViewById(R.id.commodity_item_fading_view);
            convertView.setTag(vh);

        } else {
            vh = (CommodityViewHolder) convertView.getTag();
        }
        // The guard checks the item, its image list, the list's size and the first entry in turn,
        // so a missing or empty list loads nothing rather than throwing.
        CommodityEntity.ContentBean data = getItems().get(position);
        if (data != null && data.getImage_list() != null && !data.getImage_list().isEmpty() && data.getImage_list().get(0) != null) {
            // The side length is the screen width minus a 15dp margin converted to pixels; if
            // dpToPx gives 45 on a 1080px-wide screen, the image is requested at 1035 by 1035.
            int margin = AppUtils.dpToPx(context, 15.0F);
            int width = AppUtils.getScreenWidth(context) - margin;
            int height = width;
            CommodityEntity.ContentBean.ImageListBean imageListBean = data.getImage_list().get(0);
            String url = imageListBean.getImageid();
            loadImageWithFade(vh.imageView, url, width, height, R.drawable.home_default, 0);
        }
        return convertView;
    }

}
