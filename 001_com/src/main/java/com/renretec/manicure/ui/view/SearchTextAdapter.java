/*
 * Adapter that shows a list of strings and highlights one selected position. getView reuses rows
 * through ViewHolder and rebinds text and colors on every call. Style 0 changes the row background
 * and keeps the text color. Any other style changes only the text color, and style 1 also removes
 * the title's left margin.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.List;

class SearchTextAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    /**
     * Read only while rows are built or bound. It does not notify the list, so it should be set
     * before items.
     */
    private int style;

    public SearchTextAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
    
    public void setStyle(int style) {
    	this.style = style;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null items show as an empty list instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int pos) {
        // Null items give null. An index outside the list throws from List.get.
        return items == null ? null : items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.search_text_item, null);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.search_item_title);
            holder.closeIcon = (ImageView) convertView
                    .findViewById(R.id.search_item_close);
            holder.closeIcon.setVisibility(View.GONE);
            
            // Applied only when a row is first inflated, so recycled rows keep the margin of the
            // style they were created under.
            if (style == 1) {
            	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
            	lp.leftMargin = 0;
            	holder.titleText.setLayoutParams(lp);
            }
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = items.get(position);
        holder.titleText.setText(title);

        // Colors are set on every bind in both branches because a recycled row keeps the colors of
        // its previous position.
        if (selectedPosition == position) {
        	if (style == 0) {
        		holder.titleText.setTextColor(context.getResources().getColor(R.color.tag_color));
        		convertView.setBackgroundColor(context.getResources().getColor(R.color.default_blue_little));
        	} else {
        		holder.titleText.setTextColor(context.getResources().getColor(R.color.color_eb6c9d));
        	}
        } else {
        	if (style == 0) {
        		holder.titleText.setTextColor(context.getResources().getColor(R.color.tag_color));
        		convertView.setBackgroundColor(context.getResources().getColor(R.color.h1));
        	} else {
        		holder.titleText.setTextColor(context.getResources().getColor(R.color.default_black));
        	}
        }
        
        return convertView;
    }
}
