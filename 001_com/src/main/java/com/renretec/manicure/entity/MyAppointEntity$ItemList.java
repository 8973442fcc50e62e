package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One purchased item of an order. Ints default to 0 when absent or non-numeric, and strings stay
 * null. A null jsonObject leaves every field at its default.
 */
public class MyAppointEntity$ItemList implements Serializable{
	final MyAppointEntity owner;
	private static final long serialVersionUID = 1L;
	public String itemId, consumeSecret, itemType, itemRootId, itemTimeEnd;
	public int itemStatus,supportRedPacket,buyNumLimit,couponsStock;

	public MyAppointEntity$ItemList(MyAppointEntity owner, JSONObject jsonObject) {
		this.owner = owner;
		if(jsonObject != null){
			if(!jsonObject.isNull("item_id")){
				itemId = jsonObject.optString("item_id");
			}
			if(!jsonObject.isNull("consume_secret")){
				consumeSecret = jsonObject.optString("consume_secret");
			}
			if(!jsonObject.isNull("item_type")){
				itemType = jsonObject.optString("item_type");
			}
			itemStatus = jsonObject.optInt("item_status",0);
			if(!jsonObject.isNull("item_root_id")){
				itemRootId = jsonObject.optString("item_root_id");
			}
			supportRedPacket = jsonObject.optInt("support_red_packet",0);
			buyNumLimit = jsonObject.optInt("buy_num_limit",0);
			couponsStock = jsonObject.optInt("coupons_stock",0);
			if(!jsonObject.isNull("item_time_end")){
				itemTimeEnd = jsonObject.optString("item_time_end");
			}
		}
		
	}
}
