/*
 * Shows map POI search results in rows from item_preference_poi: each PoiItem's title goes in
 * nameText and its snippet in timeText. Views are reused through a DetailViewHolder kept as the
 * row's tag. When highlightFirst is on, the first row is marked with a fixed prefix and the
 * base_yellow color.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.renretec.manicure.R;

public class PoiListAdapter extends GenericListAdapter<PoiItem> {
    /**
     * A change to this flag only affects rows that are bound after the change.
     */
    private boolean highlightFirst;
    private Resources resources;

    public PoiListAdapter(Context context) {
        super(context);
        // Cached once for the dimension lookups in getView.
        this.resources = context.getResources();
    }

    public void setHighlightFirst(boolean value) {
        this.highlightFirst = value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_preference_poi, null);
            viewHolder = new DetailViewHolder();

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            viewHolder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetailViewHolder) convertView.getTag();
        }

        PoiItem entity = items.get(position);

        viewHolder.nameText.setText(entity.getTitle());
        viewHolder.timeText.setText(entity.getSnippet());

        // Both branches set the text, size and color, so a recycled view that once showed row 0
        // goes back to base_text. The title set just above is overwritten in either case.
        if (this.highlightFirst && position == 0) {
            viewHolder.nameText.setText("[当前]" + entity.getTitle());
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.BODY_FONT_SIZE));
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.base_yellow));
        } else {
            viewHolder.nameText.setText(entity.getTitle());
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.BODY_FONT_SIZE));
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.base_text));
        }

        return convertView;
    }

}
