/*
 * Reads two integer flags from a phone-binding response, each defaulting to 0 when its key is
 * absent.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCouponLoginEntity extends BaseEntity {

	private static final long serialVersionUID = 7527622279624311808L;

	public int isOtherNumberBinded;//手机号是否已绑定过优惠券
	public int isSameBind;//是否是同一个手机号绑定过

	public ShopCouponLoginEntity(String source) {
		super(source);
		if(!TextUtils.isEmpty(jsonContent)){
			try {
				JSONObject jsonRoot  = new JSONObject(jsonContent);
				isOtherNumberBinded = jsonRoot.optInt("bind",0);
				isSameBind = jsonRoot.optInt("same_bind",0);
			} catch (JSONException e) {
				// Malformed JSON is only logged, so both flags keep 0.
				e.printStackTrace();
			}
		}
	}

}
