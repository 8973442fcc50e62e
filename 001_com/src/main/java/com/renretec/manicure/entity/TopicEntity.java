/*
 * Parses a JSON array of topic objects into a list of Topic records, each holding a back-reference
 * to the TopicEntity that built it. The string constructor walks the array in order and lets each
 * Topic copy the keys it finds; the no-argument constructor leaves topicList null.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when the no-argument constructor is used or the content is not a JSON array;
	 * entries follow the array's order.
	 */
	public ArrayList<Topic> topicList;

	public static class Topic implements Serializable {
		private static final long serialVersionUID = 1L;

		final TopicEntity topicEntity;

		public String id;
		public int type;
		public String name;
		public String backgroud;
		public String createTime;
		public String color;
		public String description;
		public String imageId;
		public int status;
		public String url;

		/**
		 * A key that is missing or JSON null leaves its field at the default, null for strings and
		 * 0 for type and status; optInt also gives 0 for a non-numeric value such as "abc".
		 */
		public Topic(TopicEntity topicEntity, JSONObject jsonObj) {
			this.topicEntity = topicEntity;

			if (!jsonObj.isNull("topic_id")) {
				id = jsonObj.optString("topic_id");
			}
			if (!jsonObj.isNull("type")) {
				type = jsonObj.optInt("type");
			}
			if (!jsonObj.isNull("topic_name")) {
				name = jsonObj.optString("topic_name");
			}
			if (!jsonObj.isNull("backgroud")) {
				backgroud = jsonObj.optString("backgroud");
			}
			if (!jsonObj.isNull("create_time")) {
				createTime = jsonObj.optString("create_time");
			}
			if (!jsonObj.isNull("color")) {
				color = jsonObj.optString("color");
			}
			if (!jsonObj.isNull("topic_description")) {
				description = jsonObj.optString("topic_description");
			}
			if (!jsonObj.isNull("image_id")) {
				imageId = jsonObj.optString("image_id");
			}
			if (!jsonObj.isNull("status")) {
				status = jsonObj.optInt("status");
			}
			if (!jsonObj.isNull("url")) {
				url = jsonObj.optString("url");
			}

		}

	}

	public TopicEntity() {
		super();
	}

	public TopicEntity(String jsonContent) {
		super(jsonContent);

		try {
			JSONArray _jsonArr = new JSONArray(this.jsonContent);
			if (_jsonArr != null) {
				topicList = new ArrayList<Topic>();
				for (int i = 0; i < _jsonArr.length(); i++) {
					topicList.add(new Topic(this, _jsonArr.optJSONObject(i)));
				}
			}

		} catch (Exception e) {
			// Any exception is only printed, so topics added before a failing element stay in
			// topicList.
			e.printStackTrace();
		}
	}

}
