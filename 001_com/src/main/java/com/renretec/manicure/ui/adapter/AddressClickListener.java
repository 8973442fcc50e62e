/*
 * Click handler bound to one address row that keeps the row's adapter, position and entity for use
 * when the row is clicked.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.CommonAddressEntity;

class AddressClickListener implements View.OnClickListener{// 地址选择时的 点击事件
    final AddressListAdapter2 adapter;
    final int position;
    final CommonAddressEntity entity;

    AddressClickListener(AddressListAdapter2 adapter, int position, CommonAddressEntity entity){
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v){
        // With no listener set, a click does nothing at all, and selectedPosition is not updated
        // either.
        if (this.adapter.listener != null){
            // The selection is recorded before the listener is told, so a listener that reads
            // selectedPosition sees the new row.
            this.adapter.selectedPosition = this.position;
            this.adapter.listener.onAddressSelected(this.position, this.entity);
        }
    }
}
