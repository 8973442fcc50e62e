/*
 * Reads the account balance as a double from a response object.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceEntity extends BaseEntity {

    public double balance;

    public BalanceEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent))
            return;
        try {
            JSONObject jsonObject = new JSONObject(this.jsonContent);
            // optDouble also accepts numeric strings, so "12.50" gives 12.5, while a missing or
            // non-numeric value gives 0.0.
            this.balance = jsonObject.optDouble("balance", 0.00);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
