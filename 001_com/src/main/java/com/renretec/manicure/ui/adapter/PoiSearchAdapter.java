/*
 * List adapter for map point-of-interest search results. It keeps a mutable list of PoiItem and
 * shows each entry's title and snippet in a two-line row. Callers replace, extend or clear the
 * list through the three mutators, and each one that changes the list calls notifyDataSetChanged
 * so the list redraws.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.renretec.manicure.R;

import java.util.ArrayList;

public class PoiSearchAdapter extends BaseAdapter {

    public Context context;
    /**
     * Public and backing getCount and getView; code that edits it directly must call
     * notifyDataSetChanged itself.
     */
    public ArrayList<PoiItem> items = new ArrayList<PoiItem>();

    public PoiSearchAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    // 设置数据项
    public void setItems(ArrayList<PoiItem> newItems) {
        if (newItems == null || newItems.size() == 0) return;
        items.clear();
        items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    // 追加数据项
    public void appendItems(ArrayList<PoiItem> newItems) {
        if (newItems == null || newItems.size() == 0) return;
        items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and their two TextViews cached in a PoiViewHolder stored as the
        // view tag.
        PoiViewHolder holder;
        if (convertView == null) {
            holder = new PoiViewHolder();
            convertView = View.inflate(context, R.layout.poi_search_list_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.snippetText = (TextView) convertView.findViewById(R.id.address_text);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }

        PoiItem item = items.get(position);
        // Both texts are set on every call, so a recycled row always shows the current item.
        holder.titleText.setText(item.getTitle());
        holder.snippetText.setText(item.getSnippet());

        return convertView;
    }
}
