/*
 * Backs a list view of address strings, one text row per entry, and keeps a separate list of map
 * points that callers read through getPoints. Rows are built only from the address list; the point
 * list is stored and extended beside it but never drawn. setAddresses swaps the whole address list
 * and refreshes, while the append methods extend whatever list is already held.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.renretec.manicure.R;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
	private ArrayList<String> addresses;
	private Context context;
	private ArrayList<LatLonPoint> points;
	
	public AddressListAdapter(Context context){
		this.context = context;
		addresses = new ArrayList<String>();
		points = new ArrayList<LatLonPoint>();
	}
	
	/**
	 * Does nothing when the list is already empty, so an empty adapter is not redrawn.
	 */
	public void clearAddresses(){
		if(addresses != null && addresses.size() > 0){
			addresses.clear();
			notifyDataSetChanged();
		}
	}
	
	public void setAddresses(ArrayList<String> addresses){
		this.addresses = addresses;
		notifyDataSetChanged();
	}
	
	public ArrayList<LatLonPoint> getPoints(){
		return points;
	}
	
	/**
	 * Appends only when the current list already has entries; on a null or empty list the new
	 * addresses are dropped, so the first batch has to arrive through setAddresses.
	 */
	public void appendAddresses(ArrayList<String> addresses){
		if(this.addresses == null || this.addresses.size() == 0)
			return;
		this.addresses.addAll(addresses);
		notifyDataSetChanged();
	}
	
	public void setPoints(ArrayList<LatLonPoint> poiRes){
		points = poiRes;
	}
	
	/**
	 * Follows the same rule as appendAddresses: an empty point list ignores the append. No refresh
	 * is needed because points are never drawn.
	 */
	public void appendPoints(ArrayList<LatLonPoint> poiRes){
		if(points == null || points.size() == 0)
			return;
		points.addAll(poiRes);
	}
	
	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so the text view is looked up only
		// once, when the row is first inflated.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_address, null);
			holder = new AddressViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.addressTxt);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		holder.textView.setText(addresses.get(position));
		return convertView;
	}

}
