/*
 * Reads the post_list array from a JSON object and turns each element into a PostEntity.Post,
 * giving every post its own new empty PostEntity as owner.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPostEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public ArrayList<PostEntity.Post> postList;

	public TopicPostEntity(String jsonContent) {
		super(jsonContent);

		if (!TextUtils.isEmpty(this.jsonContent)) {
			try {
				JSONObject content = new JSONObject(this.jsonContent);
				if (content != null && !content.isNull("post_list")) {
					JSONArray _postList = content.optJSONArray("post_list");
					// postList stays null for empty content, a missing or null post_list, an empty
					// array or invalid JSON, never an empty list.
					if (_postList != null && _postList.length() != 0) {
						postList = new ArrayList<>();
						for (int i = 0, count = _postList.length(); i < count; i++) {
							postList.add(new PostEntity.Post(new PostEntity(), _postList.optJSONObject(i)));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
