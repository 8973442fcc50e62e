/*
 * Reads one flag from an object content: showAppDown is true only when show_app_down is 1.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The ad switch: whether the app download entry is shown.
 */
public class StoreAppEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public boolean showAppDown;

    public StoreAppEntity(String json) {
        super(json);
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            // Empty or unparsable content, or any other value, leaves the flag false.
            showAppDown = new JSONObject(jsonContent).optInt("show_app_down") == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
