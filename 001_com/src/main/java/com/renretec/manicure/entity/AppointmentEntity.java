/*
 * Parses an appointment response object into three strings: consume secret, order id and creation
 * time. Each is copied only when its key exists with a non-null value, so a response without
 * order_id still yields the other two.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String consumeSecret;
    public String orderId;
    public String createTime;

    public AppointmentEntity(String jsonContent) {
        super(jsonContent);

        try {
            // Empty content skips parsing, and invalid JSON is printed and leaves all three fields
            // null.
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONObject object = new JSONObject(this.jsonContent);
                if (object != null) {
                    if (!object.isNull("consume_secret")) {
                        consumeSecret = object.optString("consume_secret");
                    }

                    if (!object.isNull("order_id")) {
                        orderId = object.optString("order_id");
                    }

                    if (!object.isNull("create_time")) {
                        createTime = object.optString("create_time");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
