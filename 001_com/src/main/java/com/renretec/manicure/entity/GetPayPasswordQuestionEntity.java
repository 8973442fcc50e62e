/*
 * Extracts the single issue_content string into question, which stays null when the content is
 * empty, the key is absent or JSON null, or parsing fails.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPayPasswordQuestionEntity extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public String question;
	public GetPayPasswordQuestionEntity(String inContent) {
		super(inContent);
		
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject object = new JSONObject(jsonContent);
				if(object != null && !object.isNull("issue_content")){
					question = object.optString("issue_content");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
