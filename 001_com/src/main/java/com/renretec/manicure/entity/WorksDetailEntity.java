/*
 * Wraps a single ShopGoods parsed from the whole JSON object, which is handed to ShopGoods
 * together with a fresh ShopGoodsEntity as its owner.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import com.renretec.manicure.entity.ShopGoodsEntity.ShopGoods;

import org.json.JSONException;
import org.json.JSONObject;

public class WorksDetailEntity extends BaseEntity {

	private static final long serialVersionUID = 7799412490201118166L;

	public ShopGoods shopGoods;

	public WorksDetailEntity(String jsonContent) {
		super(jsonContent);

		if (!TextUtils.isEmpty(this.jsonContent)) {
			try {
				JSONObject mSubscribeInfo = new JSONObject(this.jsonContent);
				// shopGoods stays null for empty or unparsable content.
				this.shopGoods = new ShopGoods(new ShopGoodsEntity(), mSubscribeInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
