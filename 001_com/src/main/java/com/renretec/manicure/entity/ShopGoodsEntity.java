/*
 * Parses a goods listing whose root is a JSON array. The entity builds one ShopGoods per element,
 * and each ShopGoods builds a GoodsInfo from "goods_info", a StoreSubscribeConf and a StoreInfo.
 * Every nested object keeps a reference to the owning entity. Text fields are assigned only when
 * their key is present and not JSON null, so absent keys leave them null, while numeric fields use
 * optX defaults. The subscribe configuration comes from "store_subscribe_conf" when present and
 * otherwise from the "extinfo" object inside "store_info".
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public ArrayList<ShopGoods> shopGoodsList;
	public static class GoodsInfo implements Serializable{
		final ShopGoodsEntity owner;
		public GoodsInfo(ShopGoodsEntity owner) {
			this.owner = owner;
		}
		private static final long serialVersionUID = 1L;
		public ArrayList<String> sortList;
		public ArrayList<ImageInfo> imageList;
		public String description;
		public int costMin;
		public GoodsInfo(ShopGoodsEntity owner, JSONObject json) {
			this.owner = owner;
			if(json!=null){
				// sortList is created whenever the key is present and non-null, so a non-array or
				// empty value leaves it empty rather than null.
				if(json.isNull("sort_list")==false){
					sortList = new ArrayList<String>();
					JSONArray sortArray = json.optJSONArray("sort_list");
					if(sortArray!=null&&sortArray.length()>0){
						for(int i=0; i<sortArray.length(); i++){
							sortList.add(sortArray.optString(i));
						}
					}
				}
				//save image list
				imageList = new ArrayList<ImageInfo>();
				//image list with metadata
				JSONArray imageArray = json.optJSONArray("goods_image_list_with_meta");
				// Images come from the first non-empty source in this order:
				// "goods_image_list_with_meta", then "image_info_list", then "image_list". For
				// example, an empty first array and a two-element second array give two ImageInfo
				// entries, both from the second. imageList is never null once json is non-null.
				if(imageArray!=null&&imageArray.length()>0){
					for(int i=0; i<imageArray.length(); i++){
						ImageInfo imageInfo = new ImageInfo(imageArray.optJSONObject(i));
						imageList.add(imageInfo);
					}
				}else{ //fallback: image info list
					imageArray = json.optJSONArray("image_info_list");
					if(imageArray!=null&&imageArray.length()>0){
						for(int i=0; i<imageArray.length(); i++){
							ImageInfo imageInfo = new ImageInfo(imageArray.optJSONObject(i));
							imageList.add(imageInfo);
						}
					}else{ //fallback: plain image id list
						if(json.isNull("image_list")==false){
							JSONArray imageArray2 = json.optJSONArray("image_list");
							// Entries of this plain list are read as strings, so each ImageInfo
							// gets only its imageId and keeps defaults elsewhere.
							for(int i=0; i<imageArray2.length(); i++){
								ImageInfo imageInfo = new ImageInfo();
								imageInfo.imageId = imageArray2.optString(i);
								imageList.add(imageInfo);
							}
						}
					}
				}
				if(json.isNull("description")==false){
					description = json.optString("description");
				}
				if(json.isNull("cost_min")==false){
					costMin = json.optInt("cost_min");
				}
			}
		}
	}
	public static class ShopGoods implements Serializable{
		final ShopGoodsEntity owner;
		public ShopGoods(ShopGoodsEntity owner) {
			this.owner = owner;
			// status defaults to 1, matching the fallback used by optInt("status", 1) when
			// parsing.
			status=1;
		}
		private static final long serialVersionUID = 1L;
		public GoodsInfo goodsInfo;
		public String costTimeMinute;
		public long id;
		public String title;
		public String createTime;
		public long storeId;
		public int status;
		public String discountPrice;
		public String costTime;
		public String originalPrice;
		public String costTimeHour; //小时级别
		public int isSubscribe;
		public int salesNum;
		public String storeName; //门店名称
		public String keepTime;
		public double serviceCharge;
		public int goodsRedStatus;// 0不支持1支持
		public StoreInfo storeInfo;
		public StoreSubscribeConf storeSubConf;
		public ShopGoods(ShopGoodsEntity owner, JSONObject json) {
			this.owner = owner;
			status=1;
			if(json!=null){
				if(json.isNull("goods_info")==false){
					// Passes the entity owner, not this ShopGoods, so GoodsInfo links straight to
					// the top-level entity.
					goodsInfo = new GoodsInfo(owner, json.optJSONObject("goods_info"));
				}
				if(json.isNull("cost_time_minute")==false){
					costTimeMinute = json.optString("cost_time_minute"); 
				}
				id = json.optLong("id",0);
				if(json.isNull("title")==false){
					title = json.optString("title");
				}
				if(json.isNull("create_time")==false){
					createTime = json.optString("create_time");  
				}
				storeId = json.optLong("store_id",0);
				status = json.optInt("status",1);
				if(json.isNull("discount_price")==false){
					discountPrice = json.optString("discount_price");  
				}
				if(json.isNull("cost_time")==false){
					costTime = json.optString("cost_time");  
				}
				if(json.isNull("original_price")==false){
					originalPrice = json.optString("original_price");  
				}
				if(json.isNull("cost_time_hour")==false){
					costTimeHour = json.optString("cost_time_hour");  
				}
				if(json.isNull("keep_time")==false){
					keepTime = json.optString("keep_time");  
				}

				if(json.isNull("store_subscribe_conf")==false){
					storeSubConf = new StoreSubscribeConf(owner, json.optJSONObject("store_subscribe_conf"));
				}
				// storeSubConf is null here only when "store_subscribe_conf" is absent or JSON
				// null, because the constructor above always creates an object. In that case the
				// store's extinfo supplies the fields. If that extinfo is missing, the conf is
				// still created with every field at its default.
				if(storeSubConf == null){
					if(json.isNull("store_info")==false){
						JSONObject storeInfoJson = json.optJSONObject("store_info");
						storeSubConf = new StoreSubscribeConf(owner, storeInfoJson.optJSONObject("extinfo"));
					}
				}
				salesNum = json.optInt("sales_num", 0);
				if(!json.isNull("store_name"))
					storeName = json.optString("store_name");
				// service_charge falls back to 0 rather than NaN because an explicit default is
				// given.
				serviceCharge = json.optDouble("service_charge",0);
				goodsRedStatus = json.optInt("goods_red_status",0);
				if(!json.isNull("store_info")){
					storeInfo = new StoreInfo(json.optJSONObject("store_info"));
				}
			}
		}
	}
	
	public static class StoreSubscribeConf implements Serializable{
		final ShopGoodsEntity owner;
		private static final long serialVersionUID = 1L;
	
		public int isSubscribe;
		public String subscribeEndtime;
		public String subscribeStarttime;
		public String subscribeEndtimeHome;
		public String subscribeStarttimeHome;
		
		/**
		 * Each field is copied only when its key is present and not null. Otherwise isSubscribe
		 * stays 0 and the four time strings stay null, and a null json leaves all of them at these
		 * defaults.
		 */
		public StoreSubscribeConf(ShopGoodsEntity owner, JSONObject json){
			this.owner = owner;
			if(json!=null){
				if(json.isNull("is_subscribe")==false){
					isSubscribe = json.optInt("is_subscribe"); 
				}
				if(json.isNull("subscribe_starttime")==false){
					subscribeStarttime = json.optString("subscribe_starttime"); 
				}
				
				if(json.isNull("subscribe_endtime")==false){
					subscribeEndtime = json.optString("subscribe_endtime"); 
				}
				
				if(json.isNull("subscribe_starttime_home")==false){
					subscribeStarttimeHome = json.optString("subscribe_starttime_home"); 
				}
				
				if(json.isNull("subscribe_endtime_home")==false){
					subscribeEndtimeHome = json.optString("subscribe_endtime_home"); 
				}
			}
		}
	}

	public ShopGoodsEntity() {
		super();
	}

	public ShopGoodsEntity(String source) {
		super(source);
		if(TextUtils.isEmpty(jsonContent)==false){
			try {
				JSONArray goodsArray = new JSONArray(jsonContent);
				// The array exists whenever parsing succeeds, so "[]" yields an empty, non-null
				// shopGoodsList. A non-object element becomes a ShopGoods with only its owner and
				// status 1 set.
				if(goodsArray!=null){
					shopGoodsList = new ArrayList<ShopGoodsEntity.ShopGoods>();
					for(int i=0; i<goodsArray.length(); i++){
						shopGoodsList.add(new ShopGoods(this, goodsArray.optJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				// Malformed text throws before the list is created, leaving shopGoodsList null.
				e.printStackTrace();
			}
		}
	}

}
