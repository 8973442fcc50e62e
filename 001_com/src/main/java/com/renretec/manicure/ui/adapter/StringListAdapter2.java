/*
 * Shows each String item as one text row. It inflates string_list_item only when no recycled view
 * is offered, and otherwise reuses the StringItemHolder kept in the view's tag.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;

public class StringListAdapter2 extends GenericListAdapter<String>{
    public StringListAdapter2(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        StringItemHolder holder;
        // The holder is created and tagged only on inflation, so the cast below relies on every
        // recycled view having come from this adapter.
        if (convertView == null){
            holder = new StringItemHolder();
            convertView = this.inflater.inflate(R.layout.string_list_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.string_item_text);
            convertView.setTag(holder);
        }else{
            holder = (StringItemHolder) convertView.getTag();
        }
        holder.textView.setText(this.items.get(position));
        return convertView;
    }
}
