/*
 * Parses a JSON array of feed entries into Feed objects, each of which picks its payload from
 * feed_type: goods and coupons entries build GoodsFendInfo or CouponsInfo plus a GoodsSourceInfo
 * for the store, post entries build a PostEntity.Post with a UserInfoEntity, and plot entries fill
 * a PostDetailEntity. The inner classes mirror nested JSON objects, each constructor reading its
 * own keys and passing sub-objects down to the next. Because they are non-static inner classes,
 * each needs an enclosing FeedEntity, which the top-down construction from this constructor
 * provides.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Null when the content is empty, empty when the array fails to parse, otherwise only the
	 * entries that passed the id filter, in array order.
	 */
	public ArrayList<Feed> feedList;
	
	public FeedEntity(String inContent) {
		
		super(inContent);
		
		try {
			
			if(!TextUtils.isEmpty(jsonContent)){
				
				// Created before parsing, so a JSONException from the array constructor still
				// leaves a non-null, empty list.
				feedList = new ArrayList<Feed>();
				
				// The content must be a top-level array; an object or any other text throws and
				// goes to the catch below.
				JSONArray jsonArray = new JSONArray(jsonContent);
				
				if(jsonArray != null){
					for(int i = 0; i < jsonArray.length(); i ++){
						
						JSONObject feedObject = jsonArray.optJSONObject(i);
						if(feedObject != null) {
							// Non-object elements and entries without a feed_info object are
							// dropped before the id check.
							JSONObject feedInfo = feedObject.optJSONObject("feed_info");
							// skip entries whose feed_info has no id
							if(feedInfo != null && !TextUtils.isEmpty(feedInfo.optString("id"))) {
								// The whole entry is passed, not feed_info, because Feed reads
								// feed_type, source_info and time_stamp from the entry itself.
								feedList.add(new Feed(jsonArray.optJSONObject(i)));
							}
						}
					}
				}
			}
			
		} catch (JSONException e) {
			// Only the array constructor can throw JSONException here, since every later read uses
			// opt methods, so the list is still empty when this runs.
			e.printStackTrace();
		}
		
	}

	/**
	 * One feed entry; only the payload fields matching feed_type are set, and an unrecognised type
	 * leaves every payload field null.
	 */
	public class Feed implements Serializable{
		
		private static final long serialVersionUID = 1L;
		public String feedType;
		public GoodsFendInfo goodsFendInfo;
		public GoodsSourceInfo goodsSourceInfo;
		public CouponsInfo couponsInfo;
		public GoodsSourceInfo couponsSourceInfo;
		public String sourceType;
		public String timeStamp;
		public PostEntity.Post postInfo;
		public UserInfoEntity postSourceInfo;
		public PostDetailEntity plotInfo;
		
		public Feed(JSONObject jsonObject) {
			
			if(jsonObject != null) {
				feedType = jsonObject.optString("feed_type");
				// Absent keys give empty strings through optString, so a missing feed_type matches
				// none of the branches below.
				sourceType = jsonObject.optString("source_type", "");
				timeStamp = jsonObject.optString("time_stamp");
				// The checks are separate ifs, but feedType holds one value, so at most one branch
				// runs; "coupons", for example, sets couponsInfo and couponsSourceInfo and leaves
				// the goods, post and plot fields null.
				if("goods".equals(feedType)) {
					// A missing feed_info or source_info passes null, which these inner
					// constructors accept by leaving their fields at defaults.
					goodsFendInfo = new GoodsFendInfo(jsonObject.optJSONObject("feed_info"));
					goodsSourceInfo = new GoodsSourceInfo(jsonObject.optJSONObject("source_info"));			
				}
				if("coupons".equals(feedType)) {
					couponsInfo = new CouponsInfo(jsonObject.optJSONObject("feed_info"));
					couponsSourceInfo = new GoodsSourceInfo(jsonObject.optJSONObject("source_info"));
				}
				if ("post".equals(feedType)) {
					postInfo = new PostEntity.Post(new PostEntity(), jsonObject.optJSONObject("feed_info"));
					postSourceInfo = new UserInfoEntity(jsonObject.optJSONObject("source_info"));
				}
				if ("plot".equals(feedType)) {
					// Plot data is filled by calling parser after construction, whereas the other
					// types parse inside their constructors.
					plotInfo = new PostDetailEntity();
					plotInfo.parser(jsonObject.optJSONObject("feed_info"));
				}

			}		
		}
	}

	/**
	 * Flat coupon record in which every string defaults to an empty string when its key is absent,
	 * while the five fields from the nested extinfo object stay null if that object is missing.
	 */
	public class CouponsInfo implements Serializable{
		
		private static final long serialVersionUID = 7317242806766487928L;
		public String id;
		public String couponsType;
		public String couponsName;
		public String buyInstanceAmount;
		public String realPrice;
		public String couponsStatus;
		public String availablePeriod;
		public String boundId;
		public String marketPrice;
		public String festivalAvailable;
		public String validPeriodBegin;
		public String couponsCover;
		public String operatorId;
		public String useRule;
		public String description;
		public String remark;
		public String createTime;
		public String validPeriodEnd;
		
		public CouponsInfo(){
		}
		
		public CouponsInfo(JSONObject jsonObject){
			if(jsonObject != null)	{
				id = jsonObject.optString("id", "");
				couponsType = jsonObject.optString("coupons_type", "");
				couponsName = jsonObject.optString("coupons_name", "");
				buyInstanceAmount = jsonObject.optString("buy_instance_amount", "");
				realPrice = jsonObject.optString("real_price", "");
				couponsStatus = jsonObject.optString("coupons_status", "");
				availablePeriod = jsonObject.optString("available_period", "");
				boundId = jsonObject.optString("bound_id", "");
				marketPrice = jsonObject.optString("market_price", "");
				festivalAvailable = jsonObject.optString("festival_available", "");
				validPeriodBegin = jsonObject.optString("valid_period_begin", "");
				validPeriodEnd = jsonObject.optString("valid_period_end", "");
				
				// The nested object is read from the key extinfo, without an underscore, the same
				// key GoodsSourceInfo uses.
				JSONObject extInfo = jsonObject.optJSONObject("extinfo");
				if(extInfo != null) {
					couponsCover = extInfo.optString("coupons_cover", "");
					operatorId = extInfo.optString("operator_id", "");
					useRule = extInfo.optString("use_rule", "");
					description = extInfo.optString("description", "");
					remark = extInfo.optString("remark", "");
				}
				// Read without an explicit fallback, which for optString still gives an empty
				// string when the key is absent.
				createTime = jsonObject.optString("create_time");
			}
		}

	}

	/**
	 * Store details nested under a source's extinfo: owner contact from owner_info, subscription
	 * times and count, phone numbers and environment image URLs.
	 */
	public class Extinfo implements Serializable{
		
		private static final long serialVersionUID = -3920482095108438287L;
		public String ownerEmail;
		public String ownerName;
		public String ownerMobile;
		public String isRed;
		public String logo;
		public String subscrieStartTime;
		public List<String> phoneList;
		public String description;
		public String subscribeEndtime;
		public List<String> envImageList;
		public String subscribeCount;
		
		public Extinfo(){
		}
		
		public Extinfo(JSONObject jsonObject){
			
			if(jsonObject != null){
				
				// Owner fields stay null when owner_info is missing, while the top-level strings
				// below default to empty strings.
				JSONObject ownerInfo = jsonObject.optJSONObject("owner_info");
				if(ownerInfo != null) {
					ownerEmail = ownerInfo.optString("owner_email", "");
					ownerName = ownerInfo.optString("owner_name", "");
					ownerMobile = ownerInfo.optString("owner_mobile", "");
				}
				isRed = jsonObject.optString("is_red", "");
				logo = jsonObject.optString("logo", "");
				subscrieStartTime = jsonObject.optString("subscribe_starttime", "");
				
				// Lists are created only when the array is present, so null means the key was
				// absent and an empty list means an empty array; each element is stored as its
				// string form.
				JSONArray phoneArray = jsonObject.optJSONArray("phone_list");
				if(phoneArray != null) {
					phoneList = new ArrayList<String>();
					for(int i = 0;i < phoneArray.length();i ++) {
						phoneList.add(phoneArray.optString(i));
					}
				}
				description = jsonObject.optString("description", "");
				subscribeEndtime = jsonObject.optString("subscribe_endtime", "");
				
				JSONArray imageArray = jsonObject.optJSONArray("env_images");
				if(imageArray != null) {
					envImageList = new ArrayList<String>();
					for(int i = 0;i < imageArray.length();i++) {
						envImageList.add(imageArray.optString(i));
					}
				}
				subscribeCount = jsonObject.optString("subscribe_count", "");
			}
		}

	}

	/**
	 * One goods listing from feed_info: prices, durations and status kept as strings, a sales
	 * count defaulting to 0, images and a nested GoodsInfo.
	 */
	public class GoodsFendInfo implements Serializable{
		
		private static final long serialVersionUID = -7684197378546625784L;
		public String id;
		public String costTimeHour;
		public String keepTime;
		public int salesNum;
		public List<ImageInfo> imageInfoList;
		public String discountPrice;
		public String costTime;
		public String title;
		public GoodsInfo goodsInfo;
		public String storeId;
		public String costTimeMinute;
		public String createTime;
		public String status;
		public String originalPrice;

		public GoodsFendInfo(){
		}
		
		public GoodsFendInfo(JSONObject jsonObject){
			
			if(jsonObject != null){
				id = jsonObject.optString("id", "");
				costTimeHour = jsonObject.optString("cost_time_hour", "");
				keepTime = jsonObject.optString("keep_time", "");
				salesNum = jsonObject.optInt("sales_num", 0);
				
				JSONArray imageInfoArray = jsonObject.optJSONArray("image_info_list");
				if(imageInfoArray != null) {
					imageInfoList = new ArrayList<ImageInfo>();
					for(int i = 0;i < imageInfoArray.length();i ++) {
						// One ImageInfo per array element, in array order, built from
						// optJSONObject's result for that element.
						imageInfoList.add(new ImageInfo(imageInfoArray.optJSONObject(i)));
					}
				}
				
				discountPrice = jsonObject.optString("discount_price", "");
				costTime = jsonObject.optString("cost_time", "");
				title = jsonObject.optString("title", "");
				
				// Always constructed, even without goods_info, because GoodsInfo accepts null and
				// leaves its fields null, so goodsInfo is non-null whenever the outer object was.
				goodsInfo = new GoodsInfo(jsonObject.optJSONObject("goods_info"));
				
				storeId = jsonObject.optString("store_id", "");
				costTimeMinute = jsonObject.optString("cost_time_minute", "");
				createTime = jsonObject.optString("create_time", "");
				status = jsonObject.optString("status", "");
				originalPrice = jsonObject.optString("original_price", "");
			}
		}

	}

	/**
	 * Two string lists and a description; each list stays null when its array is missing.
	 */
	public class GoodsInfo implements Serializable{
		
		private static final long serialVersionUID = -7689410778214608930L;
		public List<String> imageList;
		public List<String> sortList;
		public String description;
		
		public GoodsInfo(){
		}
		
		public GoodsInfo(JSONObject jsonObject){
			if(jsonObject  != null){
				
				JSONArray imageArray = jsonObject.optJSONArray("image_list");
				if(imageArray != null) {
					imageList = new ArrayList<String>();
					for(int i = 0;i < imageArray.length();i ++) {
						imageList.add(imageArray.optString(i));
					}
				}
				
				JSONArray sortArray = jsonObject.optJSONArray("sort_list");
				if(sortArray != null) {
					sortList = new ArrayList<String>();
					for(int i = 0;i < sortArray.length();i ++) {
						sortList.add(sortArray.optString(i));
					}
				}
				description = jsonObject.optString("description", "");
			}
		}

	}

	/**
	 * Store record for a goods or coupons entry; every key is read with an empty-string fallback
	 * except store_type, an int defaulting to 0.
	 */
	public class GoodsSourceInfo implements Serializable{
		
		private static final long serialVersionUID = -1655642755780556841L;
		public String postImageId1;
		public String isSubscribe;
		public String storeAudit;
		public String storeVerify;
		public String storeLatitude;
		public String storeId;
		public String storePhoneSecond;
		public String storeCity;
		public String storeArea;
		public String isRed;
		public String storeName;
		public String storeOwnerId;
		public String storeImageMetaId;
		public String placeId;
		public String storePhoneFirst;
		public String storeLongitude;
		public String storeAddress;
		public int storeType;
		public String postImageId2;
		public String id;
		public String storeImageFileId;
		public String isCoupons;
		public Extinfo extinfo;
		
		public GoodsSourceInfo(){
		}
		
		public GoodsSourceInfo(JSONObject jsonObject){
			
			if(jsonObject != null) {
				postImageId1 = jsonObject.optString("post_image_id1", "");
				isSubscribe = jsonObject.optString("is_subscribe", "");
				storeAudit = jsonObject.optString("store_audit", "");
				storeVerify = jsonObject.optString("store_verify", "");
				storeLatitude = jsonObject.optString("store_latitude", "");
				storeId = jsonObject.optString("store_id", "");
				storePhoneSecond = jsonObject.optString("store_phone_second", "");
				storeCity = jsonObject.optString("store_city", "");
				storeArea = jsonObject.optString("store_area", "");
				isRed = jsonObject.optString("is_red", "");
				storeName = jsonObject.optString("store_name", "");
				storeOwnerId = jsonObject.optString("store_owner_id", "");
				storeImageMetaId = jsonObject.optString("store_image_meta_id", "");
				placeId = jsonObject.optString("place_id", "");
				storePhoneFirst = jsonObject.optString("store_phone_first", "");
				storeLongitude = jsonObject.optString("store_longitude", "");
				storeAddress = jsonObject.optString("store_address", "");
				storeType = jsonObject.optInt("store_type", 0);
				postImageId2 = jsonObject.optString("post_image_id2", "");
				id = jsonObject.optString("id", "");
				storeImageFileId = jsonObject.optString("store_image_file_id", "");
				isCoupons = jsonObject.optString("is_coupons", "");
				// Built unconditionally, so extinfo is non-null whenever this object had JSON,
				// with its own fields at defaults when the key is absent.
				extinfo = new Extinfo(jsonObject.optJSONObject("extinfo"));
			}
		}

	}
}
