/*
 * Reads the Baidu payment response, taking "pay_url" and "pay_party" from the inherited
 * jsonContent. Each field is assigned only when its key is present and not JSON null, so a missing
 * key, empty content or unparseable text leaves it null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度支付方式
 */
public class OrderPayBaiduEntity extends BaseEntity {
    private static final long serialVersionUID = 2533744370636665607L;
    
    public String payUrl;
    
    public String payParty;
    
    
    public OrderPayBaiduEntity(String jsonString) {
        super(jsonString);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject json = new JSONObject(jsonContent);
                if(!json.isNull("pay_url")){
                    this.payUrl = json.optString("pay_url");
                }
                if(!json.isNull("pay_party")){
                    this.payParty = json.optString("pay_party");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
