/*
 * Shows one saved address as name, phone and address lines, or a single empty-state line when
 * there is no address. The child views are looked up in onFinishInflate, so setData relies on that
 * having run. setData stores the entity, switches visibility between the two states, and then
 * notifies the optional Refreshable listener. isEmpty, getAddressID and getData all read the
 * stored entity, so they report whatever setData last received.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommonAddressEntity;

public class AddressInfoView extends RelativeLayout {

	private TextView nameView;
	private TextView addressView;
	private TextView phoneView;
	private TextView emptyView;

	/**
	 * Optional; when set, refresh() is called at the end of every setData, in both the empty and
	 * the filled branch.
	 */
	private Refreshable refreshListener;
	
	/**
	 * Kept even when its address is empty, so getData can return a non-null entity while isEmpty
	 * is true.
	 */
	private CommonAddressEntity addressEntity;

	public AddressInfoView(Context context) {
		super(context);
		init(context);
	}

	public AddressInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AddressInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_address_info, this);
	}

	public void setData(CommonAddressEntity addressEntity) {
		// Emptiness depends on the address text alone; a filled name or phone with no address
		// still shows the empty line.
		if (addressEntity == null || TextUtils.isEmpty(addressEntity.address)) {
			this.addressEntity = addressEntity;
			nameView.setVisibility(View.GONE);
			phoneView.setVisibility(View.GONE);
			addressView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			this.addressEntity = addressEntity;
			
			nameView.setVisibility(View.VISIBLE);
			phoneView.setVisibility(View.VISIBLE);
			addressView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			nameView.setText(addressEntity.name);
			phoneView.setText(addressEntity.phone);
			
			String addressText = addressEntity.address;
			// With a title, the text becomes address, title and detail joined by two spaces, e.g.
			// "A", "B", "C" gives "A  B  C"; without a title the detail is left out.
			if (!TextUtils.isEmpty(addressEntity.title)) {
				addressText += "  " + addressEntity.title + "  " + addressEntity.detail_address;
			}
			addressView.setText(addressText);
		}
		
		if (refreshListener != null) {
			refreshListener.refresh();
		}
	}
	
	public boolean isEmpty() {
		return this.addressEntity == null || TextUtils.isEmpty(this.addressEntity.address);
	}
	
	public int getAddressID() {
		if (isEmpty()) {
			// 0 is returned when no address is set.
			return 0;
		} else {
			return this.addressEntity.id;
		}
	}
	
	public CommonAddressEntity getData() {
		return this.addressEntity;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) this.findViewById(R.id.title);
		phoneView = (TextView) this.findViewById(R.id.consignee_phone);
		addressView = (TextView) this.findViewById(R.id.consignee_address);
		emptyView = (TextView) this.findViewById(R.id.address_empty);
	}
	
	public void setOnAddressInfoRefreshListener(Refreshable listener) {
		this.refreshListener = listener;
	}
}
