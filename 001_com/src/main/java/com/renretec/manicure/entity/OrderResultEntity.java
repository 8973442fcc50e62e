/*
 * Parses an order-detail response into flat public fields, one per JSON key, plus a list of action
 * buttons kept as raw JSON text. The constructor reads every scalar first and the "button_list"
 * array last. Because it catches any Exception, a failure at the array leaves the scalars already
 * set.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderResultEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 订单ID */
	public String orderId;
	/** 用户ID */
	public String userId;
	/** 商品ID */
	public String goodsId;
	/** 模式-到店还是上门 */
	public int mode;
	/** 费用时间 */
	public double costTime;
	/** 商品图标 */
	public String goodsImage;
	/** 商品标题 */
	public String goodsTitle;
	/** 上门--最后服务确认时间 */
	public int lastConfirmTime;
	/** 上门--服务地址 */
	public String subscribeAddress;
	/** 上门--服务时间 */
	public String subscribeTime;
	/** 上门--客户姓名 */
	public String guestUsername;
	/** 上门--客户电话 */
	public String guestMobilephone;
	/** 用户姓名 */
	public String username;
	/** 用户电话 */
	public String mobilePhone;
	/** 用户说明 */
	public String userDescription;
	/** 已支付金额 */
	public double payedPrice;
	/** 结算金额 */
	public double settlePrice;
	/** 节省多少 */
	public double savePay;
	/** 商品原价 */
	public double goodsPrice;
	/** 商品说明 */
	public String goodsDescription;
	/** 订单状态 */
	public String status;
	/** 消费凭证 */
	public String consumeSecret;
	/** 消费时间 */
	public String consumeTime;
	/** 退款原因 */
	public String refundReason;
	/** 店铺logo */
	public String storeLogo;
	/** 已使用红包金额 */
	public double redPrice;
	/** 创建时间 */
	public String creatTime;
	/** 支付方式 */
	public String payPartyStr;

	public String storeName;
	/** 行动按钮内容 Json封装 */
	public List<String> buttonList;
	/** 用户的头像 */
	public String userImage;
	/** 最后支付时间 */
	public int lastPayTime;

	public int storeType;
	/** 门店ID */
	public String storeId;

	public String storeAddress;

	public OrderResultEntity(String jsonString) {
		super(jsonString);
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				JSONObject json = new JSONObject(jsonContent);

				// optString gives "" for a missing key, so on this path no string field ends up
				// null. optDouble gives NaN for missing price and time keys.
				orderId = json.optString("order_id");
				userId = json.optString("user_id");
				goodsId = json.optString("goods_id");
				// 0 when "mode" is missing, which callers cannot tell apart from a real 0.
				mode = json.optInt("mode");
				costTime = json.optDouble("cost_time");
				goodsImage = json.optString("goods_image");
				goodsTitle = json.optString("goods_title");
				lastConfirmTime = json.optInt("last_confirm_time");
				subscribeAddress = json.optString("subscribe_address");
				subscribeTime = json.optString("subscribe_time");
				guestUsername = json.optString("guest_username");
				guestMobilephone = json.optString("guest_mobilephone");
				username = json.optString("username");
				mobilePhone = json.optString("mobile_phone");
				userDescription = json.optString("user_description");
				payedPrice = json.optDouble("payed_price");
				settlePrice = json.optDouble("settle_price");
				savePay = json.optDouble("save_pay");
				goodsPrice = json.optDouble("goods_price");
				goodsDescription = json.optString("goods_description");
				status = json.optString("status");
				consumeSecret = json.optString("consume_secret");
				consumeTime = json.optString("consume_time");
				refundReason = json.optString("refund_reason");
				storeLogo = json.optString("store_logo");
				redPrice = json.optDouble("red_price");
				creatTime = json.optString("create_time");
				payPartyStr = json.optString("pay_party_str");
				storeName = json.optString("store_name");
				userImage = json.optString("user_image");
				lastPayTime = json.optInt("last_pay_time");
				storeType = json.optInt("store_type");
				storeId = json.optString("store_id");
				storeAddress = json.optString("store_address");
				// Assigned before the array is read so that buttonList is an empty list, not null,
				// when "button_list" is missing: getJSONArray then throws, and the broad catch
				// keeps the list empty.
				buttonList = new ArrayList<String>();
				JSONArray array = json.getJSONArray("button_list");
				if (array != null && array.length() > 0) {

					for (int i = 0; i < array.length(); i++) {
						// Each button is stored as its object's JSON text, so an element {"a":1}
						// becomes the string {"a":1} for callers to parse again. An element that
						// is not an object throws and stops the list at the buttons read so far.
						buttonList.add(array.getJSONObject(i).toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
