/*
 * Reads the WeChat payment fields "noncestr", "prepayid" and "sign" from the inherited
 * jsonContent. Unlike the Alipay and Baidu entities, each field falls back to "" when its key is
 * missing. The fields still stay null when jsonContent is empty or is not a JSON object, so
 * callers can meet both "" and null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 返回数据实体
 */
public class OrderPayWeixinEntity extends BaseEntity {

    private static final long serialVersionUID = 2533744370636665607L;

    /** 
     * noncestr
     */
    public String nonceStr;

    /** 
     * prepayid
     */
    public String prepayId;

    /** 
     * sign
     */
    public String sign;
    
    public OrderPayWeixinEntity(String jsonString) {
        super(jsonString);

        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject json = new JSONObject(jsonContent);
                if (json != null) {
  
                    this.nonceStr = json.optString("noncestr", "");
                    this.prepayId = json.optString("prepayid", "");
                    this.sign = json.optString("sign", "");
                    
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
