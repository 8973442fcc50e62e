/*
 * Builds a user profile from JSON, either from the base class's jsonContent string or from a
 * JSONObject passed in directly. Both constructors read the same keys into the public fields in
 * the same order and hand nested objects to UserCounter and ExtInfo; the string path also reads
 * user_loan_token, while the JSONObject path also reads user_signature and cleans the signature
 * text. String fields are set only when their key is present and not JSON null, so otherwise they
 * stay null; numeric fields use the defaults given in each opt call.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import com.renretec.manicure.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import org.json.JSONArray;

public class UserInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	// 登录用户ID
	public String userId;
	/**
	 * Set only by the String constructor, from user_loan_token.
	 */
	public String userLoanToken;

	public String userName;
	// 美甲师昵称
	public String userNick;
	// 用户头像
	public String userImage;
	// 个性签名
	public String signature;
	// 用户类型
	public int userType;
	// 居住省
	public String province;
	// 居住市
	public String city;
	// 居住区
	public String district;
	// 关注状态
	public int followType;
	// 作品数
	public int postNum;

	// 收藏数
	public int collectNum;
	// 粉丝数
	public long fansNum;
	// 喜欢数
	public String likeNum;
	// 被喜欢数
	public String beLikedNum;
	// 关注数
	public String followingNum;

	public String cover;
	// 性别
	public int sex;

	public String userEmail;

	public String userMobile;

	/**
	 * Null unless the JSON has a non-null user_counter value; UserCounter itself then supplies
	 * zero counts for anything missing.
	 */
	public UserCounter userCounter;

	// 扩展信息
	public ExtInfo extInfo;
	// 美甲师认证状态
	public int manicuristVerify;
	// 美甲店类型
	public int userStoreType;
	// 美甲店店铺id
	public String userStoreId;
	// 美甲店名称
	public String userStoreName;
	// 美甲店店铺地址
	public String userStoreAddress;
	// 美甲店所在城市
	public String userStoreCity;
	// 美甲店所在区
	public String userStoreArea;
	// 美甲店店铺Logo
	public String userStoreLogo;
	// 美甲师所在店纬度
	public String userStoreLatitude;
	// 美甲师所在店经度
	public String userStoreLongitude;
	// 真实姓名
	public String userRealName;
	// 身份证号
	public String userIdentityNumber;

	// 是否可分享
	public int canShare;
	// 是否设置支付密码 true设置 false 没设置
	public boolean isSetPayPassword;
	// 是否设置支付密码问题 true设置 false 没设置
	public boolean isSetPayPasswordQuestion;

	/**
	 * Counter block of a user; couponsNum and redNum are always two-element arrays, so reading
	 * index 0 or 1 never goes out of bounds even when the JSON gave nothing.
	 */
	public static class UserCounter implements Serializable {
		private static final long serialVersionUID = 1L;

		final UserInfoEntity userInfoEntity;
		// 优惠券数
		public int couponsNum[];
		// 红包数
		public int redNum[];
		// 订阅数
		public int subscribeNum;
		// 消息数
		public int msgNum;
		// 订单数
		public int orderNum;

		/**
		 * counter may be null, as optJSONObject returns null for a non-object value; every count
		 * then stays 0.
		 */
		public UserCounter(UserInfoEntity userInfoEntity, JSONObject counter) {
			this.userInfoEntity = userInfoEntity;
			this.couponsNum = new int[] { 0, 0 };
			this.redNum = new int[] { 0, 0 };

			if (counter != null) {
				this.subscribeNum = counter.optInt("subscribe_num", 0);
				this.msgNum = counter.optInt("msg_num", 0);
				this.orderNum = counter.optInt("order_num", 0);
				if (!counter.isNull("coupons_num")) {
					JSONArray jsonObj = counter.optJSONArray("coupons_num");
					// Only the first two entries are copied: [3] gives {3, 0} because optInt(1)
					// falls back to 0, and [5, 2, 9] gives {5, 2}.
					if (jsonObj != null && jsonObj.length() != 0) {
						this.couponsNum[0] = jsonObj.optInt(0);
						this.couponsNum[1] = jsonObj.optInt(1);
					}
				}
				if (!counter.isNull("red_num")) {
					JSONArray jsonObj = counter.optJSONArray("red_num");
					if (jsonObj != null && jsonObj.length() != 0) {
						this.redNum[0] = jsonObj.optInt(0);
						this.redNum[1] = jsonObj.optInt(1);
					}
				}
			}
		}
	}

	public UserInfoEntity() {
		super();
	}

	/**
	 * Empty content skips parsing entirely, and content that is not a JSON object fails at new
	 * JSONObject, is printed, and leaves every field at its Java default, such as userType 0 and
	 * sex 0, not the -1 and 2 used below.
	 */
	public UserInfoEntity(String jsonContent) {
		super(jsonContent);

		try {
			if (!TextUtils.isEmpty(this.jsonContent)) {
				JSONObject _jsonObj = new JSONObject(this.jsonContent);
				if (_jsonObj != null) {
					if (!_jsonObj.isNull("user_loan_token")) {
						this.userLoanToken = _jsonObj.optString("user_loan_token", "");
					}
					if (!_jsonObj.isNull("user_id")) {
						this.userId = _jsonObj.optString("user_id", "");
					}
					if (!_jsonObj.isNull("user_name")) {
						this.userName = _jsonObj.optString("user_name", "");
					}
					if (!_jsonObj.isNull("user_nick")) {
						this.userNick = _jsonObj.optString("user_nick", "");
					}
					if (!_jsonObj.isNull("user_image")) {
						this.userImage = _jsonObj.optString("user_image", "");
					}
					if (!_jsonObj.isNull("signature")) {
						this.signature = _jsonObj.optString("signature", "");
					}
					// -1 marks a user_type that is missing or not a number, keeping it apart from
					// a real 0.
					this.userType = _jsonObj.optInt("user_type", -1);
					if (!_jsonObj.isNull("province")) {
						this.province = _jsonObj.optString("province", "");
					}
					if (!_jsonObj.isNull("city")) {
						this.city = _jsonObj.optString("city", "");
					}
					if (!_jsonObj.isNull("district")) {
						this.district = _jsonObj.optString("district", "");
					}
					this.followType = _jsonObj.optInt("follow_type", 0);
					this.postNum = _jsonObj.optInt("post_num", 0);
					this.collectNum = _jsonObj.optInt("collect_num", 0);
					// optLong falls back to 0 when fans_num is missing or not numeric.
					this.fansNum = _jsonObj.optLong("fans_num");
					if (!_jsonObj.isNull("like_num")) {
						this.likeNum = _jsonObj.optString("like_num");
					}
					// be_liked_num is tried first; a result of "0", whether missing or really
					// zero, falls back to beliked_num, so {"beliked_num":"12"} gives "12" and
					// {"be_liked_num":"7"} gives "7".
					this.beLikedNum = _jsonObj.optString("be_liked_num", "0");
					if (this.beLikedNum.equals("0")) {
						this.beLikedNum = _jsonObj.optString("beliked_num", "0");
					}
					// The following count is read from the key following, not a key ending in
					// _num.
					this.followingNum = _jsonObj.optString("following", "0");
					if (!_jsonObj.isNull("cover")) {
						this.cover = _jsonObj.optString("cover");
					}
					// sex falls back to 2 when the key is missing or not numeric.
					this.sex = _jsonObj.optInt("sex", 2);
					if (!_jsonObj.isNull("user_email")) {
						this.userEmail = _jsonObj.optString("user_email");
					}
					if (!_jsonObj.isNull("user_mobile")) {
						this.userMobile = _jsonObj.optString("user_mobile");
					}
					if (!_jsonObj.isNull("user_counter")) {
						this.userCounter = new UserCounter(this, _jsonObj.optJSONObject("user_counter"));
					}
					// extInfo stays null unless extinfo is present and not null; its fields are
					// parsed by ExtInfo.
					if (!_jsonObj.isNull("extinfo")) {
						this.extInfo = new ExtInfo(_jsonObj.optJSONObject("extinfo"));
					}

					// The verification state comes from the key verify_status and defaults to 0.
					this.manicuristVerify = _jsonObj.optInt("verify_status", 0);
					if (!_jsonObj.isNull("user_store_id")) {
						this.userStoreId = _jsonObj.optString("user_store_id");
					}
					if (!_jsonObj.isNull("user_store_name")) {
						this.userStoreName = _jsonObj.optString("user_store_name");
					}
					if (!_jsonObj.isNull("user_store_address")) {
						this.userStoreAddress = _jsonObj.optString("user_store_address");
					}
					if (!_jsonObj.isNull("user_store_logo")) {
						this.userStoreLogo = _jsonObj.optString("user_store_logo");
					}
					if (!_jsonObj.isNull("user_store_city")) {
						this.userStoreCity = _jsonObj.optString("user_store_city");
					}
					if (!_jsonObj.isNull("user_store_area")) {
						this.userStoreArea = _jsonObj.optString("user_store_area");
					}
					if (!_jsonObj.isNull("user_store_latitude")) {
						this.userStoreLatitude = _jsonObj.optString("user_store_latitude");
					}
					if (!_jsonObj.isNull("user_store_longitude")) {
						this.userStoreLongitude = _jsonObj.optString("user_store_longitude");
					}
					if (!_jsonObj.isNull("user_store_type")) {
						// userStoreType stays 0 when user_store_type is missing or null.
						this.userStoreType = _jsonObj.optInt("user_store_type");
					}
					if (!_jsonObj.isNull("user_real_name")) {
						this.userRealName = _jsonObj.optString("user_real_name");
					}
					if (!_jsonObj.isNull("user_identity_number")) {
						this.userIdentityNumber = _jsonObj.optString("user_identity_number");
					}

					if (!_jsonObj.isNull("can_share")) {
						this.canShare = _jsonObj.optInt("can_share");
					}
					if (!_jsonObj.isNull("user_finance_password_status")) {
						// optBoolean yields true only for a JSON true or the string "true" in any
						// letter case; any other value gives false.
						this.isSetPayPassword = _jsonObj.optBoolean("user_finance_password_status");
					}
					if (!_jsonObj.isNull("user_finance_issue_status")) {
						this.isSetPayPasswordQuestion = _jsonObj.optBoolean("user_finance_issue_status");
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the same fields from an already parsed object and passes null as the content to the
	 * base constructor; a null userInfo leaves every field at its Java default, with userType 0
	 * rather than -1 and sex 0 rather than 2.
	 */
	public UserInfoEntity(JSONObject userInfo) {
		super(null);
		if (userInfo != null) {
			if (!userInfo.isNull("user_id")) {
				this.userId = userInfo.optString("user_id", "");
			}
			if (!userInfo.isNull("user_name")) {
				this.userName = userInfo.optString("user_name", "");
			}
			if (!userInfo.isNull("user_nick")) {
				this.userNick = userInfo.optString("user_nick", "");
			}
			if (!userInfo.isNull("user_image")) {
				this.userImage = userInfo.optString("user_image", "");
			}
			if (!userInfo.isNull("signature")) {
				this.signature = userInfo.optString("signature", "");
			}

			// user_signature, when present and not null, overrides any value read from signature.
			if (!userInfo.isNull("user_signature")) {
				this.signature = userInfo.optString("user_signature", "");
			}
			// A null or empty signature skips this; otherwise every "<null>" is deleted first,
			// then a value equal to "null" is emptied, each result going through
			// StringUtils.removeControlChars, so "hi<null>" reaches that call as "hi"; the String
			// constructor does no such cleanup.
			if (!TextUtils.isEmpty(signature)) {
				this.signature = StringUtils.removeControlChars(signature.replace("<null>", ""));
				this.signature = StringUtils.removeControlChars("null".equals(signature) ? "" : signature);
			}
			// From here on the keys, defaults and order match the String constructor.
			this.userType = userInfo.optInt("user_type", -1);
			if (!userInfo.isNull("province")) {
				this.province = userInfo.optString("province", "");
			}
			if (!userInfo.isNull("city")) {
				this.city = userInfo.optString("city", "");
			}
			if (!userInfo.isNull("district")) {
				this.district = userInfo.optString("district", "");
			}
			this.followType = userInfo.optInt("follow_type", 0);
			this.postNum = userInfo.optInt("post_num", 0);
			this.collectNum = userInfo.optInt("collect_num", 0);
			this.fansNum = userInfo.optLong("fans_num");
			if (!userInfo.isNull("like_num")) {
				this.likeNum = userInfo.optString("like_num");
			}
			this.beLikedNum = userInfo.optString("be_liked_num", "0");
			if (this.beLikedNum.equals("0")) {
				this.beLikedNum = userInfo.optString("beliked_num", "0");
			}
			this.followingNum = userInfo.optString("following", "0");
			if (!userInfo.isNull("cover")) {
				this.cover = userInfo.optString("cover");
			}
			this.sex = userInfo.optInt("sex", 2);
			if (!userInfo.isNull("user_email")) {
				this.userEmail = userInfo.optString("user_email");
			}
			if (!userInfo.isNull("user_mobile")) {
				this.userMobile = userInfo.optString("user_mobile");
			}
			if (!userInfo.isNull("user_counter")) {
				this.userCounter = new UserCounter(this, userInfo.optJSONObject("user_counter"));
			}
			if (!userInfo.isNull("extinfo")) {
				this.extInfo = new ExtInfo(userInfo.optJSONObject("extinfo"));
			}

			this.manicuristVerify = userInfo.optInt("verify_status", 0);
			if (!userInfo.isNull("user_store_id")) {
				this.userStoreId = userInfo.optString("user_store_id");
			}
			if (!userInfo.isNull("user_store_name")) {
				this.userStoreName = userInfo.optString("user_store_name");
			}
			if (!userInfo.isNull("user_store_address")) {
				this.userStoreAddress = userInfo.optString("user_store_address");
			}
			if (!userInfo.isNull("user_store_logo")) {
				this.userStoreLogo = userInfo.optString("user_store_logo");
			}
			if (!userInfo.isNull("user_store_city")) {
				this.userStoreCity = userInfo.optString("user_store_city");
			}
			if (!userInfo.isNull("user_store_area")) {
				this.userStoreArea = userInfo.optString("user_store_area");
			}
			if (!userInfo.isNull("user_store_latitude")) {
				this.userStoreLatitude = userInfo.optString("user_store_latitude");
			}
			if (!userInfo.isNull("user_store_longitude")) {
				this.userStoreLongitude = userInfo.optString("user_store_longitude");
			}
			if (!userInfo.isNull("user_store_type")) {
				this.userStoreType = userInfo.optInt("user_store_type");
			}
			if (!userInfo.isNull("user_real_name")) {
				this.userRealName = userInfo.optString("user_real_name");
			}
			if (!userInfo.isNull("user_identity_number")) {
				this.userIdentityNumber = userInfo.optString("user_identity_number");
			}

			if (!userInfo.isNull("can_share")) {
				this.canShare = userInfo.optInt("can_share");
			}
			if (!userInfo.isNull("user_finance_password_status")) {
				this.isSetPayPassword = userInfo.optBoolean("user_finance_password_status");
			}
			if (!userInfo.isNull("user_finance_issue_status")) {
				this.isSetPayPasswordQuestion = userInfo.optBoolean("user_finance_issue_status");
			}
		}
	}

}
