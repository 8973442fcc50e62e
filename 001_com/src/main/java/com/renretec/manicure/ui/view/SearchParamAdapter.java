/*
 * Feeds a list view with an array of search-parameter strings and highlights one selected row.
 * Both setters replace their state and call notifyDataSetChanged, so the list redraws right away.
 * getView reuses a passed row view, fills its title, hides its icon and picks the highlight or the
 * grey background by comparing the row with the selected position.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;

class SearchParamAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called; a
     * position outside the array highlights no row.
     */
    private int selectedPosition;

    public SearchParamAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.search_param_item, (ViewGroup) null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.item_title);
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
        title.setText(this.items[position]);
        icon.setVisibility(View.GONE);
        if (this.selectedPosition == position) {
            // Both branches set a color, so a recycled row never keeps the highlight from its
            // previous position.
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.actionbar_background));
        } else {
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.bg_grey));
        }
        return convertView;
    }
}
