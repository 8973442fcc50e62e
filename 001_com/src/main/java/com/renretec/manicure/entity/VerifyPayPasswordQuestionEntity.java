/*
 * Reads err_code and chance from a JSON object into errCode and chance; both stay 0 when the
 * content is empty, not valid JSON, or lacks the key, so a real 0 cannot be told apart from a
 * missing value.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPayPasswordQuestionEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // 错误码
    public int errCode;
    public int chance;

    public VerifyPayPasswordQuestionEntity(String jsonContent) {
        super(jsonContent);

        if (!TextUtils.isEmpty(this.jsonContent)) {
            try {
                JSONObject jsonObj = new JSONObject(this.jsonContent);
                if (jsonObj != null) {
                    if (!jsonObj.isNull("err_code")) {
                        this.errCode = jsonObj.optInt("err_code");
                    }
                    if (!jsonObj.isNull("chance")) {
                        this.chance = jsonObj.optInt("chance");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
