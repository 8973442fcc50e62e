/*
 * Reads the server's login reply into fields, parsing jsonContent once in the constructor when it
 * is non-empty.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回登录信息
 */
public class LoginEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int userId;
    public String userName;
    public String sessionId;
    public String lastLoginTime;
    public String mobilePhone;
    public int isFirst;// 是否第一次登陆;1 第一次登陆；
    public String token;

    public LoginEntity(String json) {
        super(json);

        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject result = new JSONObject(jsonContent);
                if (result != null) {
                    // When their keys are missing, userId defaults to 0 and the session id, phone
                    // and token default to empty strings, so none of these stays null after a
                    // successful parse.
                    userId = result.optInt("user_id",0);

                    // userName and lastLoginTime are set only when the key is present and not JSON
                    // null, so they can stay null.
                    if (!result.isNull("user_name"))
                        userName = result.optString("user_name","");

                    if(!result.isNull("last_login"))
                        lastLoginTime = result.optString("last_login","");

                    sessionId = result.optString("session_id","");
                    mobilePhone = result.optString("my_mobile_phone","");
                    token=result.optString("token","");
                    // isFirst stays 0 unless is_first is given; per the field comment, 1 marks a
                    // first login.
                    if(!result.isNull("is_first")){
                        isFirst= result.optInt("is_first");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

}
