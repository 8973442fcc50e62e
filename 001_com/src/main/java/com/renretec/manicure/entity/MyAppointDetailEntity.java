/*
 * Turns one appointment's JSON object into flat public fields, plus two string lists, an ImageInfo
 * and an ExtInfo built from nested values. String fields are set only when their key exists and is
 * not JSON null. status, mode, refundStatus, callStatus and serviceCharge fall back to 0. ExtInfo
 * receives the entity being built and writes the guest name and phone straight into it, so those
 * two owner fields are filled only when "extinfo" is present.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppointDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String subscribeTime,consumeSecret,costTimeMinute;
	public String  createTime,goodsDescription, storePhoneSecond, 
			storeName,
			costTimeHour, storeLatitude, storeLongitude,
			userId, orderId, goodsId, storeId, storeAddress, manicuristId, goodsOriginalPrice, storePhoneFirst, goodsTitle,costTime,goodsPrice,id, manicuristGuestMobilePhone, manicuristGuestName;
	public int mode, status, refundStatus, callStatus,consumeStatus,storeType;
	public double serviceCharge;
	// 服务信息
	public ArrayList<String> goodsSortList;

	public ArrayList<String> goodsImageList;

	public ImageInfo imageInfo;

	public ExtInfo extInfo;

	public MyAppointDetailEntity(String jsonContent) {
		super(jsonContent);

		// An empty or null jsonContent skips parsing entirely, leaving every field at its Java
		// default.
		if (!TextUtils.isEmpty(this.jsonContent)) {
			try {
				JSONObject jsonObject = new JSONObject(this.jsonContent);
				// With fallback 0, a missing, null or non-numeric key all give 0, so a 0 does not
				// show whether the server sent the value.
				refundStatus = jsonObject.optInt("refund_status", 0);
				if (!jsonObject.isNull("subscribe_time")) {
					subscribeTime = jsonObject.optString("subscribe_time");
				}
				if (!jsonObject.isNull("consume_secret")) {
					consumeSecret = jsonObject.optString("consume_secret");
				}
				if (!jsonObject.isNull("cost_time_minute")) {
					costTimeMinute = jsonObject.optString("cost_time_minute");
				}
				// 预约创建日期
				if (!jsonObject.isNull("create_time")) {
					createTime = jsonObject.optString("create_time");
				}
				// 服务描述
				if (!jsonObject.isNull("goods_description")) {
					goodsDescription = jsonObject.optString("goods_description");
				}
				// 店铺名称
				if (!jsonObject.isNull("store_name")) {
					storeName = jsonObject.optString("store_name");
				}
				// 店铺类型
				if (!jsonObject.isNull("store_type")) {
					// storeType is an int while the nearby store fields are strings, so "2" is
					// parsed to 2 and non-numeric text becomes 0.
					storeType = jsonObject.optInt("store_type");
				}
				// 店铺纬度
				if (!jsonObject.isNull("store_latitude")) {
					storeLatitude = jsonObject.optString("store_latitude");
				}
				// 店铺经度
				if (!jsonObject.isNull("store_longitude")) {
					storeLongitude = jsonObject.optString("store_longitude");
				}
				// 预约状态
				status = jsonObject.optInt("status", 0);
				// 服务方式
				mode = jsonObject.optInt("mode", 0);
				// 用户id
				if (!jsonObject.isNull("user_id")) {
					userId = jsonObject.optString("user_id");
				}
				// 订单id
				if (!jsonObject.isNull("order_id")) {
					orderId = jsonObject.optString("order_id");
				}
				// 服务id
				if (!jsonObject.isNull("goods_id")) {
					goodsId = jsonObject.optString("goods_id");
				}
				// 店铺地址
				if (!jsonObject.isNull("store_address")) {
					storeAddress = jsonObject.optString("store_address");
				}
				// 服务费
				serviceCharge = jsonObject.optDouble("service_charge", 0);
				// 服务项
				if (!jsonObject.isNull("goods_sort_list")) {
					// The list is created as soon as the key is non-null, so an empty array or a
					// non-array value leaves an empty list; only a missing or null key leaves
					// goodsSortList null.
					goodsSortList = new ArrayList<String>();
					JSONArray goodsSortListArray = jsonObject.optJSONArray("goods_sort_list");
					if (null != goodsSortListArray) {
						if (goodsSortListArray.length() != 0) {
							for (int i = 0; i < goodsSortListArray.length(); i++) {
								// optString(i) stores each element in string form, so a number
								// element becomes text such as "3".
								goodsSortList.add(goodsSortListArray.optString(i));
							}
						}
					}
				}
				// 美甲师id
				if (!jsonObject.isNull("manicurist_id")) {
					manicuristId = jsonObject.optString("manicurist_id");
				}
				// 服务图片
				if (!jsonObject.isNull("goods_image_list")) {
					goodsImageList = new ArrayList<String>();
					JSONArray goodsImageListArray = jsonObject.optJSONArray("goods_image_list");
					if (null != goodsImageListArray) {
						if (goodsImageListArray.length() != 0) {
							for (int i = 0; i < goodsImageListArray.length(); i++) {
								goodsImageList.add(goodsImageListArray.optString(i));
							}
						}
					}
				}

				if (!jsonObject.isNull("goods_image_list_with_meta")) {
					// optJSONObject yields null if the value is an array or text, and that null is
					// passed to ImageInfo as is.
					imageInfo = new ImageInfo(jsonObject.optJSONObject("goods_image_list_with_meta"));

				}
				// 服务原价
				if (!jsonObject.isNull("goods_original_price")) {
					goodsOriginalPrice = jsonObject.optString("goods_original_price");
				}
				// 店铺id
				if (!jsonObject.isNull("store_id")) {
					storeId = jsonObject.optString("store_id");
				}
				// 店铺首选联系电话
				if (!jsonObject.isNull("store_phone_first")) {
					storePhoneFirst = jsonObject.optString("store_phone_first");
				}
				// 服务小时数
				if (!jsonObject.isNull("cost_time_hour")) {
					costTimeHour = jsonObject.optString("cost_time_hour");
				}
				// 用户地址信息、美甲师/管理员信息、用户备注信息
				if (!jsonObject.isNull("extinfo")) {
					// Passing this lets ExtInfo set manicuristGuestName and
					// manicuristGuestMobilePhone on the entity before this constructor finishes.
					extInfo = new ExtInfo(this, jsonObject.optJSONObject("extinfo"));
				}
				// 预约名称
				if (!jsonObject.isNull("goods_title")) {
					goodsTitle = jsonObject.optString("goods_title");
				}
				// 店铺次选联系电话
				if (!jsonObject.isNull("store_phone_second")) {
					storePhoneSecond = jsonObject.optString("store_phone_second");
				}
				if (!jsonObject.isNull("cost_time")) {
					costTime = jsonObject.optString("cost_time");
				}
				// 服务价格
				if (!jsonObject.isNull("goods_price")) {
					goodsPrice = jsonObject.optString("goods_price");
				}
				if (!jsonObject.isNull("id")) {
					id = jsonObject.optString("id");
				}
				callStatus = jsonObject.optInt("call_status", 0);
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds the user-side extras of an appointment and also fills the owner's guest fields; owner
	 * must be non-null whenever object is non-null, because it is written through.
	 */
	public static class ExtInfo implements Serializable {
		final MyAppointDetailEntity owner;
		private static final long serialVersionUID = 1L;
		public String username, subscribeTime, userDescription, mobilePhone, manicuristName, subscribeAddress;

		public ExtInfo(MyAppointDetailEntity owner, JSONObject object) {
			this.owner = owner;
			if (object != null) {
				if (!object.isNull("username")) {
					username = object.optString("username");
				}
				if (!object.isNull("subscribe_time")) {
					subscribeTime = object.optString("subscribe_time");
				}
				// These two keys use optString with no isNull check, so a missing key stores an
				// empty string on the owner instead of leaving null.
				owner.manicuristGuestName = object.optString("guest_username");
				owner.manicuristGuestMobilePhone = object.optString("guest_mobilephone");
				if (!object.isNull("user_description")) {
					userDescription = object.optString("user_description");
				}
				if (!object.isNull("mobile_phone")) {
					mobilePhone = object.optString("mobile_phone");
				}
				if (!object.isNull("manicurist_name")) {
					manicuristName = object.optString("manicurist_name");
				}
				if (!object.isNull("subscribe_address")) {
					subscribeAddress = object.optString("subscribe_address");
				} 
			}
		}
	}
}
