/*
 * Same post parsing as TopicPostEntity, but the content itself must be the JSON array of posts
 * rather than an object holding post_list.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import com.renretec.manicure.entity.PostEntity.Post;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TopicPostListEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public ArrayList<Post> postList;

	public TopicPostListEntity(String jsonContent) {
		super(jsonContent);

		if (!TextUtils.isEmpty(this.jsonContent)) {
			try {
				JSONArray _postList = new JSONArray(this.jsonContent);
				// An empty array or unparsable content leaves postList null instead of an empty
				// list.
				if (_postList != null && _postList.length() != 0) {
					postList = new ArrayList<>();
					for (int i = 0, count = _postList.length(); i < count; i++) {
						postList.add(new Post(new PostEntity(), _postList.optJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
