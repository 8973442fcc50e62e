/*
 * Reads the three values an Alipay payment call needs, "order_info", "sign" and "sign_type", from
 * the inherited jsonContent. Each field is set only when its key is present and not JSON null. A
 * missing key, an empty response or text that is not a JSON object leaves that field null, so
 * callers should check all three before paying.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 调取支付宝需要信息  
 */
public class OrderPayAlipayEntity extends BaseEntity {
    private static final long serialVersionUID = 2533744370636665607L;
    
    /** order_info */
    public String orderInfo;
    /** sign */
    public String sign;
    /** sign_type */
    public String signType;
    
    
    public OrderPayAlipayEntity(String jsonString) {
        super(jsonString);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject json = new JSONObject(jsonContent);
                if(!json.isNull("sign_type")){
                    this.signType = json.optString("sign_type");
                }
                if(!json.isNull("sign")){
                    this.sign = json.optString("sign");
                }
                if(!json.isNull("order_info")){
                    this.orderInfo = json.optString("order_info");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
