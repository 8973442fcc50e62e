/*
 * Parses a store-coupon response. The constructor taking a source string reads the inherited
 * jsonContent after super(source), fills the shared storeInfo from "store_info", and builds one
 * ShopCoupon per "coupons_list" element. Each ShopCoupon copies its fields from its own JSON
 * object and reads its own "store_info". It takes its cover, description, remark and rule text
 * from a nested "extinfo" object. Every coupon keeps a reference to the entity that built it.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCouponEntity extends BaseEntity {
	public StoreInfo storeInfo;
	public List<ShopCoupon> shopCouponList;

	private static final long serialVersionUID = 7799412490201118166L;

   
	public static class ShopCoupon implements Serializable{
		final ShopCouponEntity owner;

		/**
		 * Leaves couponsStock and buyNumLimit at -1, the same value the JSON constructor uses when
		 * those keys are absent; all other fields keep Java defaults.
		 */
		public ShopCoupon(ShopCouponEntity owner) {
			this.owner = owner;
			couponsStock = -1;
			buyNumLimit = -1;
		}
		
		private static final long serialVersionUID = -2350404059697041520L;
		public String avalibalePeriod;
		public String boundId;
		public long buyInstanceAmount;
		public String couponsName;
		public int couponsStatus;
		public int couponsType;
		public String creatTime;
		public int festivalAvailable;
		public long id;
		public double marketPrice;
		public double realPrice;
		public long refundInstanceAmount;
		public String updateTime;
		public long usedInstanceAmount;
		public String validPeriodBegin;
		public String validPeriodEnd;
		public long buyNumLimit;
		
		public String couponsCover;
		public String description;
		public String remark;
		public String useRule;
		public long couponsStock;
		public int supportRedPacket;
		public StoreInfo storeInfo;
		public ShopCoupon(ShopCouponEntity owner, JSONObject json) {
			this.owner = owner;
			couponsStock = -1;
			buyNumLimit = -1;
			// A null object, as optJSONObject returns for a non-object list entry, yields a coupon
			// with only the owner and the two -1 defaults set.
			if(json!=null){
				avalibalePeriod = json.optString("available_period", "");
				boundId = json.optString("bound_id");
				buyInstanceAmount = json.optLong("buy_instance_amount");
				couponsName = json.optString("coupons_name", "");
				couponsStatus = json.optInt("coupons_status");
				couponsType = json.optInt("coupons_type");
				creatTime = json.optString("create_time", "");
				festivalAvailable = json.optInt("festival_available");
				id = json.optLong("id");
				// optDouble without a fallback gives NaN when the key is missing or not numeric,
				// while the integer fields fall back to 0.
				marketPrice = json.optDouble("market_price");
				realPrice = json.optDouble("real_price");
				refundInstanceAmount = json.optLong("refund_instance_amount");
				updateTime = json.optString("update_time");
				usedInstanceAmount = json.optLong("used_instance_amount");
				validPeriodBegin = json.optString("valid_period_begin", "");
				validPeriodEnd = json.optString("valid_period_end", "");
				buyNumLimit = json.optLong("buy_num_limit", -1);
				supportRedPacket = json.optInt("support_red_packet",0);
				couponsStock = json.optLong("coupons_stock",-1L);
				// When "extinfo" is missing or not an object, the four text fields below stay null
				// rather than becoming empty strings.
				JSONObject extJson = json.optJSONObject("extinfo");
				if(!json.isNull("store_info")){
					storeInfo = new StoreInfo(json.optJSONObject("store_info"));
				}
				if(extJson!=null){
					couponsCover = extJson.optString("coupons_cover","");
					description = extJson.optString("description","");
					remark = extJson.optString("remark","");
					useRule = extJson.optString("use_rule","");
				}
			}
		}
		
	}

	public ShopCouponEntity() {
		super();
	}

	public ShopCouponEntity(String source) {
		super(source);
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				JSONObject rootJson = new JSONObject(jsonContent);

				if(!rootJson.isNull("store_info")){
					storeInfo = new StoreInfo(rootJson.optJSONObject("store_info"));
				}
				JSONArray couponsArray = null;
				if (!rootJson.isNull("coupons_list")) {
					couponsArray = rootJson.optJSONArray("coupons_list");
				}
				// shopCouponList stays null, not empty, when "coupons_list" is absent, JSON null,
				// not an array, or has no elements, so readers must check for null.
				if (couponsArray != null && couponsArray.length() != 0) {
					shopCouponList = new ArrayList<ShopCoupon>();
					for (int i = 0; i < couponsArray.length(); i++)
						shopCouponList.add(new ShopCoupon(this, couponsArray
								.optJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			// Malformed text throws from the JSONObject constructor before any field here is set,
			// so storeInfo and shopCouponList stay null.
			e.printStackTrace();
		}
	}
}
