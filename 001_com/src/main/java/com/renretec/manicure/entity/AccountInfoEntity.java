/*
 * Parses an account-details JSON object into four public string fields for mobile phone, email,
 * facebook and user name. Keys that are absent or JSON null leave their field null, and a parse
 * error is printed and leaves every field unset.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String mobilephone;
    public String email;
    public String facebook;
    public String userName;

    public AccountInfoEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(this.jsonContent);
            if (jsonObject == null) {
                return;
            }

            // isNull is true both for a missing key and for an explicit null, so only present
            // values are copied; optString turns a non-string value such as 123 into "123".
            if (!jsonObject.isNull("mobilephone")) {
                mobilephone = jsonObject.optString("mobilephone");
            }
            if (!jsonObject.isNull("email")) {
                email = jsonObject.optString("email");
            }
            if (!jsonObject.isNull("facebook")) {
                facebook = jsonObject.optString("facebook");
            }
            if (!jsonObject.isNull("user_name")) {
                userName = jsonObject.optString("user_name");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
