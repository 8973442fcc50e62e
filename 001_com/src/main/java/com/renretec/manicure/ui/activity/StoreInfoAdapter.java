/*
 * List adapter that shows each StoreInfo's name and address in an item_red_envelopes_use_shop row.
 * Recycled rows are reused through a StoreViewHolder kept as the row's tag, so the four child
 * views are looked up only once per row.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.R;

class StoreInfoAdapter extends ImageListAdapter<StoreInfo> {
    final MyRedEnvelopesDetailActivity activity;

    public StoreInfoAdapter(MyRedEnvelopesDetailActivity myRedEnvelopesDetailActivity, Context context) {
        super(context);
        this.activity = myRedEnvelopesDetailActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the row's root are not
            // applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_red_envelopes_use_shop, null);
            holder = new StoreViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_store_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_shop_address);
            holder.tagView = (TextView) convertView.findViewById(R.id.txt_more_shop);
            holder.dividerView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        // Both are hidden on every bind, recycled rows included, so no row from this adapter shows
        // the tag or the divider.
        holder.tagView.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.GONE);
        // Position indexes the items directly, with no header offset in this adapter.
        StoreInfo store = this.items.get(position);
        holder.nameView.setText(store.storeName);
        holder.addressView.setText(store.storeAddress);
        return convertView;
    }
}
