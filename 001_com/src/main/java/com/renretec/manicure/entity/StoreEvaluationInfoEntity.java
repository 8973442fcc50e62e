/*
 * Reads the store_grade object of the content into a TotalStoreGrade and copies its five average
 * grades as strings. storeGrade stays null when the content is empty or has no such object.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A store's average grades, as text (the header shows at most three characters of each).
 */
public class StoreEvaluationInfoEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public TotalStoreGrade storeGrade;

    public StoreEvaluationInfoEntity(String json) {
        super(json);
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            // Content that is not an object throws, the exception is caught, and storeGrade stays
            // null.
            JSONObject grade = new JSONObject(jsonContent).optJSONObject("store_grade");
            if (grade != null) {
                storeGrade = new TotalStoreGrade(grade);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class TotalStoreGrade implements Serializable {
        private static final long serialVersionUID = 1L;
        public String averageStoreGrade;
        public String averageImageGrade;
        public String averagePunctualGrade;
        public String averageEffectGrade;
        public String averageServerGrade;

        public TotalStoreGrade(JSONObject json) {
            // A missing grade becomes an empty string, and optString turns a numeric grade into
            // its text.
            averageStoreGrade = json.optString("average_store_grade");
            averageImageGrade = json.optString("average_image_grade");
            averagePunctualGrade = json.optString("average_punctual_grade");
            averageEffectGrade = json.optString("average_effect_grade");
            averageServerGrade = json.optString("average_server_grade");
        }
    }
}
