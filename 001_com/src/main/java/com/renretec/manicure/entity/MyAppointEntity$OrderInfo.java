package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order inside an appointment. Amounts read with optDouble default to 0.0 and ints to 0. Strings
 * stay null when absent or JSON null.
 */
public class MyAppointEntity$OrderInfo implements Serializable{
	final MyAppointEntity owner;
	private static final long serialVersionUID = 1L;
	public String mobilephone, userId, orderTitle,orderId,orderPrice,createTime,payParty,validPeriodBegin, validPeriodEnd,orderImage,payPartyStr;
	public boolean payedTwice;
	public int orderStatus,redPrice,evalution,buyNumLimit,mode,subscribeStatus,payStatus,totalItemsNum,itemsStatus,supportRedPacket,status;
	public double payedPrice,payPrice,secondPay,firstPay,totalPay;
	public MyAppointEntity$OrderExtInfo extInfo;// 额外信息
	public ArrayList<String> storeList; // 服务门店
	
	public ArrayList<MyAppointEntity$ItemList>itemLists;
	
	public ArrayList<String>  redsList;
	
	/**
	 * This constructor fills fields declared both above and below it. Their order has no effect,
	 * since none of them has an initializer.
	 */
	public MyAppointEntity$OrderInfo(MyAppointEntity owner, JSONObject jsonObject) {
		
		this.owner = owner;
		if (jsonObject != null) {
			if (!jsonObject.isNull("mobilephone")) {
				mobilephone = jsonObject.optString("mobilephone");
			}
			if (!jsonObject.isNull("user_id")) {
				userId = jsonObject.optString("user_id");
			}
			if (!jsonObject.isNull("order_title")) {
				orderTitle = jsonObject.optString("order_title");
			}
			if (!jsonObject.isNull("enable_pay_time")) {
				enablePayTime = jsonObject.optString("enable_pay_time");
			}
			if (!jsonObject.isNull("create_time")) {
				createTime = jsonObject.optString("create_time");
			}
			payedPrice = jsonObject.optDouble("payed_price",0.0);
			if (!jsonObject.isNull("order_price")) {
				orderPrice = jsonObject.optString("order_price");
			}
			// Accepts a JSON boolean or the strings "true" and "false"; anything else gives false.
			payedTwice =  jsonObject.optBoolean("payed_twice", false)   ;
			if (!jsonObject.isNull("extinfo")) {
				extInfo = new MyAppointEntity$OrderExtInfo(owner,jsonObject.optJSONObject("extinfo"));
			}    		                                                       
			orderStatus = jsonObject.optInt("order_status",0);
			if (!jsonObject.isNull("order_id")) {
				orderId = jsonObject.optString("order_id");
			}
			if (!jsonObject.isNull("child_order_id")) {
				childOrderId = jsonObject.optString("child_order_id");
			}	 
			
			savePay = jsonObject.optDouble("save_pay",0.0);  
			
			if (!jsonObject.isNull("items_list")) {
				// itemLists is non-null whenever the key is present and non-null, and empty if the
				// value is not an array. Null entries still add an ItemList with default fields.
				itemLists = new ArrayList<MyAppointEntity$ItemList>();
				
				JSONArray itemsList = jsonObject.optJSONArray("items_list");
				if (null != itemsList ) {
					if(itemsList.length() != 0)
					for (int i = 0; i < itemsList.length(); i++) {
						
						itemLists.add(new MyAppointEntity$ItemList(owner, itemsList.optJSONObject(i)));
						
					}
				}
			}
			
			totalPay = jsonObject.optDouble("total_pay",0.0);               
			if (!jsonObject.isNull("order_image")) {                      
				orderImage = jsonObject.optString("order_image");
			}                                                             
			redPrice = jsonObject.optInt("red_price",0);                                   
			evalution = jsonObject.optInt("evalution",0);
			buyNumLimit = jsonObject.optInt("buy_num_limit",0);                                 //购买数量限制
			mode = jsonObject.optInt("mode",0);                                           
			subscribeStatus = jsonObject.optInt("subscribe_status",0);
			if (!jsonObject.isNull("store_list")) {
				// Same rule for storeList: an absent key leaves it null, and a non-array value
				// leaves it empty.
				storeList = new ArrayList<String>();
				
				JSONArray castStoreList = jsonObject.optJSONArray("store_list");
				if (null != castStoreList) {
					if(castStoreList.length() != 0)
					for (int i = 0; i < castStoreList.length(); i++) {
						storeList.add(castStoreList.optString(i));
					}
				}
			}
			
			payStatus = jsonObject.optInt("pay_status",0);
			totalItemsNum = jsonObject.optInt("total_items_num",0);                            //商品总数量          
			if (!jsonObject.isNull("pay_party")) {
				payParty = jsonObject.optString("pay_party");
			}                                                            
			if (!jsonObject.isNull("valid_period_begin")) {            
				validPeriodBegin = jsonObject.optString("valid_period_begin");
			}
			if (!jsonObject.isNull("valid_period_end")) {         
				validPeriodEnd  = jsonObject.optString("valid_period_end");
			}  
			itemsStatus =	jsonObject.optInt("items_status",0);                   //商品状态
			
			totalPrice = jsonObject.optDouble("total_price",0.0);        //总价格
				
			payingPrice = jsonObject.optDouble("paying_price",0.0);
			supportRedPacket = jsonObject.optInt("support_red_packet",0);
			payPrice = jsonObject.optDouble("pay_price",0.0);
			// This reads the "status" key, separate from "order_status" read above.
			status = jsonObject.optInt("status",0);
			if(!jsonObject.isNull("pay_party_str")){
				payPartyStr = jsonObject.optString("pay_party_str");
			}
			firstPay = jsonObject.optDouble("first_pay",0.0);
			secondPay = jsonObject.optDouble("second_pay",0.0);
			 
		}

	}

	/**
	 * Filled by the constructor above, and left null or 0.0 when their keys are absent.
	 */
	public String enablePayTime;
	public double totalPrice;
	public double payingPrice;
	public double savePay;
	public String childOrderId;
	 
}
