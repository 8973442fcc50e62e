/*
 * Parses an evaluation response. When jsonContent holds a JSON object with a non-null "evaluation"
 * value, that value goes to EvaluationListInfo; otherwise info stays null, including when the text
 * fails to parse.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OneGoodsEvaluationEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public EvaluationListInfo info;

    public OneGoodsEvaluationEntity(String jsonString) {
        super(jsonString);
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject json = new JSONObject(jsonContent);
                if (!json.isNull("evaluation")) {
                    this.info = new EvaluationListInfo(json.optJSONObject("evaluation"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
