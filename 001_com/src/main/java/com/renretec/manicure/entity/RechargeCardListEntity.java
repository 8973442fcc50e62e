/*
 * Parses a JSON array of card objects into mRechargeCardList, one RechargeCardEntity per element,
 * in order. Every field falls back to 0 or "" when its key is missing, so a card is never dropped
 * for lacking a field.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值卡实体类
 */
public class RechargeCardListEntity extends BaseEntity {
    public List<RechargeCardEntity> mRechargeCardList;


    /**
     * Plain holder that the outer constructor fills field by field; statement comes from the
     * gcard_statement key.
     */
    public static class RechargeCardEntity {
        public double gcardDeno; // 充值卡面额
        public String gcardName;// 充值卡名称
        public String statement; // 使用说明
        public int gcardStatus; // 充值卡状态
        public int gcardType;// 充值卡类型
        public int gcardValidityPeriod;// 有效期
        public double gcardValue; // 购买金额
        public int id;

    }

    public RechargeCardListEntity(String jsonContent) {
        super(jsonContent);

        if (!TextUtils.isEmpty(this.jsonContent)) {

            try {
                // Invalid JSON is printed and leaves mRechargeCardList null; an empty array gives
                // an empty list.
                JSONArray bodyArray = new JSONArray(this.jsonContent);
                if (bodyArray != null) {

                    mRechargeCardList = new ArrayList<RechargeCardEntity>();
                    for (int index = 0; index < bodyArray.length(); index++) {
                        // getJSONObject throws JSONException when an element is not an object; the
                        // catch below then ends parsing, and the cards read so far stay in the
                        // list.
                        JSONObject bodyObj = bodyArray.getJSONObject(index);
                        RechargeCardEntity rechargeCardEntity = new RechargeCardEntity();

                        rechargeCardEntity.gcardDeno = bodyObj.optDouble("gcard_deno", 0);
                        rechargeCardEntity.gcardName = bodyObj.optString("gcard_name", "");
                        rechargeCardEntity.statement = bodyObj.optString("gcard_statement", "");
                        rechargeCardEntity.gcardStatus = bodyObj.optInt("gcard_status", 0);
                        rechargeCardEntity.gcardType = bodyObj.optInt("gcard_type", 0);
                        rechargeCardEntity.gcardValidityPeriod = bodyObj.optInt("gcard_validity_period", 0);
                        rechargeCardEntity.gcardValue = bodyObj.optDouble("gcard_value", 0);
                        rechargeCardEntity.id = bodyObj.optInt("id", 0);

                        mRechargeCardList.add(rechargeCardEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
