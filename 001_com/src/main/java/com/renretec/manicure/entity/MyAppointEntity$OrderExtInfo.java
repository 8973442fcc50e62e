package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Extra order info. itemsSupportType is 0 when absent. The strings, including the validity period
 * bounds, stay null when absent or JSON null.
 */
public class MyAppointEntity$OrderExtInfo implements Serializable{
	final MyAppointEntity owner;
	private static final long serialVersionUID = 1L;
	public int itemsSupportType; // 订单的服务类型
	public String orderImage, validPeriodBegin,itemRootType ,itemRootId, validPeriodEnd, orderTitle;

	public MyAppointEntity$OrderExtInfo(MyAppointEntity owner, JSONObject jsonObject) {
		this.owner = owner;
		if (jsonObject != null) {		
			if (!jsonObject.isNull("order_image")) {
				orderImage = jsonObject.optString("order_image");
			}
			itemsSupportType = jsonObject.optInt("items_support_type",0);
			if (!jsonObject.isNull("valid_period_begin")) {
				validPeriodBegin = jsonObject.optString("valid_period_begin");
			}
			if (!jsonObject.isNull("item_root_type")) {
				itemRootType = jsonObject.optString("item_root_type");
			}
			if (!jsonObject.isNull("item_root_id")) {
				itemRootId = jsonObject.optString("item_root_id");
			}
			if (!jsonObject.isNull("valid_period_end")) {
				validPeriodEnd = jsonObject.optString("valid_period_end");
			}
			if (!jsonObject.isNull("order_title")) {
				orderTitle = jsonObject.optString("order_title");
			}
		}
	}
}
