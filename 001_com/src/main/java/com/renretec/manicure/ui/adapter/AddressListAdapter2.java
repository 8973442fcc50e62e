/*
 * Binds CommonAddressEntity items to address rows in two display modes. In mode 0 each row shows a
 * clickable select area, and its AddressClickListener reports picks to the AddressSelectListener.
 * In any other mode the row shows a check icon and a selected mark instead, driven by selectedId.
 * setMode and setSelectedId change that state and can refresh the list themselves.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommonAddressEntity;

// List<CommonAddressEntity>的list适配器
public class AddressListAdapter2 extends GenericListAdapter<CommonAddressEntity>{
    /**
     * Entity id whose row is marked in non-zero modes; it is 0 until setSelectedId is called.
     */
    private int selectedId;
    AddressSelectListener listener;
    /**
     * Row index last picked through AddressClickListener, with -1 meaning none yet; getView never
     * reads it.
     */
    int selectedPosition = -1;
    private int mode=0;

    public AddressListAdapter2(Context context){
        super(context);
    }

    public void setMode(int mode, boolean needNotify){
        this.mode = mode;
        if (needNotify){
            this.notifyDataSetChanged();
        }
    }

    public void setListener(AddressSelectListener listener){
        this.listener = listener;
    }

    public void setSelectedId(int selectedId, boolean needNotify){
        // The list refreshes only when the id actually changes, so passing the same id again
        // triggers no redraw even when needNotify is true.
        if (this.selectedId != selectedId){
            this.selectedId = selectedId;
            if (needNotify){
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        AddressItemHolder holder;
        if (convertView == null){
            holder = new AddressItemHolder();
            convertView = this.inflater.inflate(R.layout.address_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.address_item_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.address_item_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.address_item_address);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.address_item_is_selected);
            holder.checkContainer = convertView.findViewById(R.id.address_item_select_container);
            holder.selectedMark = convertView.findViewById(R.id.address_item_selected_mark);
            convertView.setTag(holder);
        }else{
            holder = (AddressItemHolder) convertView.getTag();
        }
        CommonAddressEntity entity= this.items.get(position);
        holder.nameView.setText(entity.name);
        holder.phoneView.setText(entity.phone);
        // Example: address "A", title "T" and detail "D" give "A  T  D", with two spaces between
        // parts; an empty or null title leaves just "A".
        String str=entity.address;
        if(!TextUtils.isEmpty(entity.title)){
            str+="  "+entity.title+"  "+entity.detail_address;
        }
        holder.addressView.setText(str);

        // A new listener on each bind keeps position and entity matched to the row this recycled
        // view now shows.
        holder.checkContainer.setOnClickListener(new AddressClickListener(this, position, entity));
        holder.checkContainer.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.checkIcon.setVisibility(mode != 0 ? View.VISIBLE : View.INVISIBLE);
        if (mode == 0){
            holder.selectedMark.setVisibility(View.GONE);
        }else{
            holder.selectedMark.setVisibility(this.selectedId == entity.id ? View.VISIBLE : View.GONE);
            holder.checkIcon.setSelected(selectedId == entity.id);
            // Only rows bound in a non-zero mode store the entity under this tag key; a view later
            // rebound in mode 0 keeps its old value here.
            convertView.setTag(R.id.address, entity);
        }
        return convertView;
    }
}
