/*
 * Supplies district name strings to a list view with the same row layout and text id as the city
 * adapter. getCount gives the number of names, getItem and getView read that list by position, and
 * getView reuses a recycled row when one is handed back. The stored activity is not read here.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.List;

/**
 * One row per district name on the store registration region picker.
 */
class ShopRegisterDistrictAdapter extends BaseAdapter {
    final ShopRegisterDistrictActivity activity;
    private final LayoutInflater inflater;
    private final List<String> names;

    ShopRegisterDistrictAdapter(ShopRegisterDistrictActivity activity, Context context, List<String> names) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.names = names;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is ever requested from it.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_register_region, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.region_name)).setText(names.get(position));
        // The returned row can come back as convertView for another position, which is why its
        // text is overwritten on each call.
        return convertView;
    }
}
