package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One appointment in the list. Order, goods and ext info are built only when their key is
 * non-null. A non-object value gives an instance with empty fields.
 */
public class MyAppointEntity$MyAppointment implements Serializable{
	final MyAppointEntity owner;
	private static final long serialVersionUID = 1L;
	public String subscribeTime,costTimeMinute,costTimeHour,storeId, manicuristId, refundReason,orderId;
	public int callStatus,costTime;
	public int refundStatus,status,mode,id;
	public double refundPrice;
	public boolean evaluation;
	public MyAppointEntity$OrderInfo orderInfo;// 订单信息
	
	public MyAppointEntity$GoodsInfo goodsInfo;
	
	public MyAppointEntity$ExtInfo extInfo;
	public MyAppointEntity$MyAppointment(MyAppointEntity owner, JSONObject jsonObject) {
		this.owner = owner;
		if(jsonObject != null){
			// optBoolean also accepts the strings "true" and "false".
			evaluation = jsonObject.optBoolean("evaluation",false);
			if(!jsonObject.isNull("subscribe_time")){
				subscribeTime = jsonObject.optString("subscribe_time");
			}
			if(!jsonObject.isNull("cost_time_minute")){
				costTimeMinute = jsonObject.optString("cost_time_minute");
			}
			if(!jsonObject.isNull("cost_time_hour")){
				costTimeHour = jsonObject.optString("cost_time_hour");
			}
			if(!jsonObject.isNull("order_info")){
				orderInfo = new MyAppointEntity$OrderInfo(owner,jsonObject.optJSONObject("order_info"));
			}
			if(!jsonObject.isNull("goods_info")){
				goodsInfo = new MyAppointEntity$GoodsInfo(owner,jsonObject.optJSONObject("goods_info"));
			}
			if(!jsonObject.isNull("extinfo")){
				extInfo = new MyAppointEntity$ExtInfo(owner,jsonObject.optJSONObject("extinfo"));
			}
			callStatus = jsonObject.optInt("call_status", 0);
			refundPrice = jsonObject.optDouble("refund_price",0);
			if(!jsonObject.isNull("store_id")){
				storeId = jsonObject.optString("store_id");
			}
			costTime = jsonObject.optInt("cost_time",0);
			if(!jsonObject.isNull("refund_status")){
				refundStatus = jsonObject.optInt("refund_status",0);
			}
			if(!jsonObject.isNull("manicurist_id")){
				manicuristId = jsonObject.optString("manicurist_id");
			}
			if(!jsonObject.isNull("refund_reason")){
				refundReason = jsonObject.optString("refund_reason");
			}
			status =jsonObject.optInt("status",0);
			if(!jsonObject.isNull("order_id")){
				orderId = jsonObject.optString("order_id");
			}
			mode = jsonObject.optInt("mode", 0);
			// id is an int here, unlike the string id of the detail entity, and a non-numeric
			// value yields 0.
			id = jsonObject.optInt("id",0);
		}
	}
}
