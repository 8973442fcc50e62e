/*
 * Parses a JSON array of appointments into appointmentList, with one MyAppointment per element.
 * Each MyAppointment reads its scalar fields and builds OrderInfo, GoodsInfo and ExtInfo from the
 * nested "order_info", "goods_info" and "extinfo" objects. OrderInfo in turn builds an
 * OrderExtInfo and a list of ItemList entries. Every nested holder receives the same
 * MyAppointEntity as owner, so all parts of one parse share one back reference. Strings are copied
 * only when their key is present and not JSON null, while numbers and booleans fall back to 0, 0.0
 * or false.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppointEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when jsonContent is empty, is not valid JSON, is not an array, or is an empty
	 * array, so callers get null rather than an empty list in each of these cases.
	 */
	public List<MyAppointment> appointmentList;

	public MyAppointEntity(String jsonContent) {
		super(jsonContent);
		try {
			if (!TextUtils.isEmpty(this.jsonContent)) {
				// The top level must be a JSON array; an object such as {"list":[...]} makes this
				// constructor throw, and the catch below prints it.
				JSONArray jsonArray = new JSONArray(this.jsonContent);
				if(jsonArray != null){
					if(jsonArray.length() != 0){
						appointmentList = new ArrayList<MyAppointment>();
						for(int index = 0; index < jsonArray.length(); index++){
							// An element that is not an object yields null here, and a
							// MyAppointment with all defaults is still added, so a non-empty array
							// of length n always gives n entries.
							JSONObject jsonObject = jsonArray.optJSONObject(index);
							appointmentList.add(new MyAppointment(this,jsonObject));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One appointment from the array; a null JSONObject is accepted and leaves every field at its
	 * default.
	 */
	public static class MyAppointment implements Serializable{
		final MyAppointEntity owner;
		private static final long serialVersionUID = 1L;
		public String subscribeTime,costTimeMinute,costTimeHour,storeId, manicuristId, refundReason,orderId;
		/**
		 * costTime is an int parsed with optInt, while costTimeHour and costTimeMinute stay
		 * strings as sent.
		 */
		public int callStatus,costTime;
		public int refundStatus,status,mode,id;
		public double refundPrice;
		public boolean evaluation;
		public OrderInfo orderInfo;// 订单信息
	
		public GoodsInfo goodsInfo;
	
		public ExtInfo extInfo;
		public MyAppointment(MyAppointEntity owner, JSONObject jsonObject) {
			this.owner = owner;
			if(jsonObject != null){
				// A missing or non-boolean "evaluation" gives false; optBoolean also accepts the
				// strings "true" and "false".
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
					// Each nested holder is built only when its key is non-null; if the value is
					// not an object, optJSONObject gives null and the holder is still created with
					// empty fields.
					orderInfo = new OrderInfo(owner,jsonObject.optJSONObject("order_info"));
				}
				if(!jsonObject.isNull("goods_info")){
					goodsInfo = new GoodsInfo(owner,jsonObject.optJSONObject("goods_info"));
				}
				if(!jsonObject.isNull("extinfo")){
					extInfo = new ExtInfo(owner,jsonObject.optJSONObject("extinfo"));
				}
				callStatus = jsonObject.optInt("call_status", 0);
				// refundPrice keeps fractional amounts, so "refund_price":"9.9" gives 9.9, and an
				// absent key gives 0.0.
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
				// id is parsed as an int here, unlike the string id in MyAppointDetailEntity, so a
				// non-numeric id becomes 0.
				id = jsonObject.optInt("id",0);
			}
		}
	}

	/**
	 * Order data for one appointment; money fields are doubles defaulting to 0.0, while orderPrice
	 * stays a string as sent. Fields declared below the constructor, such as enablePayTime,
	 * totalPrice, payingPrice, savePay and childOrderId, are filled in the same pass.
	 */
	public static class OrderInfo implements Serializable{
		final MyAppointEntity owner;
		private static final long serialVersionUID = 1L;
		public String mobilephone, userId, orderTitle,orderId,orderPrice,createTime,payParty,validPeriodBegin, validPeriodEnd,orderImage,payPartyStr;
		public boolean payedTwice;
		public int orderStatus,redPrice,evalution,buyNumLimit,mode,subscribeStatus,payStatus,totalItemsNum,itemsStatus,supportRedPacket,status;
		public double payedPrice,payPrice,secondPay,firstPay,totalPay;
		public OrderExtInfo extInfo;// 额外信息
		public ArrayList<String> storeList; // 服务门店
	
		public ArrayList<ItemList>itemLists;
	
		public ArrayList<String>  redsList;
	
		public OrderInfo(MyAppointEntity owner, JSONObject jsonObject) {
		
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
				// payedTwice is false unless the key holds true or the string "true".
				payedTwice =  jsonObject.optBoolean("payed_twice", false)   ;
				if (!jsonObject.isNull("extinfo")) {
					// OrderExtInfo receives the same MyAppointEntity owner, not this OrderInfo, so
					// it has no link back to the order that contains it.
					extInfo = new OrderExtInfo(owner,jsonObject.optJSONObject("extinfo"));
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
					// Like storeList below, the list exists whenever the key is non-null, so an
					// empty array or a non-array value leaves it empty rather than null.
					itemLists = new ArrayList<ItemList>();
				
					JSONArray itemsList = jsonObject.optJSONArray("items_list");
					if (null != itemsList ) {
						if(itemsList.length() != 0)
						for (int i = 0; i < itemsList.length(); i++) {
						
							// A non-object element gives an ItemList with all defaults, so
							// itemLists keeps one entry per array element.
							itemLists.add(new ItemList(owner, itemsList.optJSONObject(i)));
						
						}
					}
				}
			
				totalPay = jsonObject.optDouble("total_pay",0.0);               
				if (!jsonObject.isNull("order_image")) {                      
					orderImage = jsonObject.optString("order_image");
				}                                                             
				// redPrice is read as an int, so a fractional value such as 2.5 is cut to 2 by
				// optInt.
				redPrice = jsonObject.optInt("red_price",0);                                   
				evalution = jsonObject.optInt("evalution",0);
				buyNumLimit = jsonObject.optInt("buy_num_limit",0);                                 //购买数量限制
				mode = jsonObject.optInt("mode",0);                                           
				subscribeStatus = jsonObject.optInt("subscribe_status",0);
				if (!jsonObject.isNull("store_list")) {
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
				status = jsonObject.optInt("status",0);
				if(!jsonObject.isNull("pay_party_str")){
					payPartyStr = jsonObject.optString("pay_party_str");
				}
				firstPay = jsonObject.optDouble("first_pay",0.0);
				secondPay = jsonObject.optDouble("second_pay",0.0);
			 
			}

		}

		public String enablePayTime;
		public double totalPrice;
		public double payingPrice;
		public double savePay;
		public String childOrderId;
	 
	}

	/**
	 * Extra order details from the order's "extinfo"; only itemsSupportType is numeric and falls
	 * back to 0, while the string keys stay null when absent.
	 */
	public static class OrderExtInfo implements Serializable{
		final MyAppointEntity owner;
		private static final long serialVersionUID = 1L;
		public int itemsSupportType; // 订单的服务类型
		public String orderImage, validPeriodBegin,itemRootType ,itemRootId, validPeriodEnd, orderTitle;

		public OrderExtInfo(MyAppointEntity owner, JSONObject jsonObject) {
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

	/**
	 * One entry of "items_list"; string keys stay null when absent, and counters such as
	 * couponsStock and buyNumLimit fall back to 0.
	 */
	public static class ItemList implements Serializable{
		final MyAppointEntity owner;
		private static final long serialVersionUID = 1L;
		public String itemId, consumeSecret, itemType, itemRootId, itemTimeEnd;
		public int itemStatus,supportRedPacket,buyNumLimit,couponsStock;

		public ItemList(MyAppointEntity owner, JSONObject jsonObject) {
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

	/**
	 * Holds only the "description" string of the goods object, which stays null when the key is
	 * missing or null.
	 */
	public static class GoodsInfo implements Serializable{
		final MyAppointEntity owner;
		private static final long serialVersionUID = 1L;
		public String description;

		public GoodsInfo(MyAppointEntity owner, JSONObject jsonObject) {
			this.owner = owner;
			if(jsonObject != null){
				if(!jsonObject.isNull("description")){
					description = jsonObject.optString("description");
				}
			}
		}
	}

	/**
	 * Reads the same keys as MyAppointDetailEntity.ExtInfo but never writes to its owner, and it
	 * has no guest name or phone.
	 */
	public static class ExtInfo implements Serializable{
		final MyAppointEntity owner;
		private static final long serialVersionUID = 1L;
		public String username, subscribeTime, userDescription, mobilePhone, manicuristName, subscribeAddress;

		public ExtInfo(MyAppointEntity owner, JSONObject jsonObject) {
			this.owner = owner;
			if (jsonObject != null) {
				if (!jsonObject.isNull("manicurist_name")) {
					manicuristName = jsonObject.optString("manicurist_name");
				}
				if (!jsonObject.isNull("username")) {
					username = jsonObject.optString("username");
				}
				if (!jsonObject.isNull("mobile_phone")) {
					mobilePhone = jsonObject.optString("mobile_phone");
				}
				if (!jsonObject.isNull("subscribe_address")) {
					subscribeAddress = jsonObject.optString("subscribe_address");
				}
				if (!jsonObject.isNull("subscribe_time")) {
					subscribeTime = jsonObject.optString("subscribe_time");
				}
				if (!jsonObject.isNull("user_description")) {
					userDescription = jsonObject.optString("user_description");
				}
			}
		}
	}
}
