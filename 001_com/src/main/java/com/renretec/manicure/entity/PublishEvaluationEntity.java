/*
 * Reads a JSON object and builds post from its post sub-object, with a throwaway PostEntity as
 * owner; post stays null when the key is absent or JSON null, or when the text is not valid JSON.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishEvaluationEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public PostEntity.Post post;

    public PublishEvaluationEntity(String jsonContent) {
        super(jsonContent);
        if (!TextUtils.isEmpty(this.jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(this.jsonContent);
                if (!jsonObject.isNull("post")) {
                    this.post = new PostEntity.Post(new PostEntity(), jsonObject.optJSONObject("post"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
