package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Appointment orders offered for sharing, parsed from a JSON array.
 */
public class ShareOrderAppointEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ShareOrderAppointEntity(String jsonStr) {
        super(jsonStr);

        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONArray jsonArray = new JSONArray(jsonContent);
                // An empty array leaves appointmentList null rather than empty.
                if (jsonArray != null && jsonArray.length() != 0) {
                    appointmentList = new ArrayList<ShareOrderAppointEntity$MyAppointment>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object entry yields a MyAppointment with default fields.
                        appointmentList.add(new ShareOrderAppointEntity$MyAppointment(ShareOrderAppointEntity.this, jsonArray.optJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<ShareOrderAppointEntity$MyAppointment> appointmentList;
}
