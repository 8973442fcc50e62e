/*
 * Parses the content array of a successful reply into comments, each holding its id, text,
 * creation time, a user and the related post. CommentContent and User are inner classes, so each
 * instance keeps a reference to its enclosing CommentedEntity.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentedEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	public ArrayList<CommentContent> commentContentList;
	
	public CommentedEntity(String jsonObject) {
		super(jsonObject);
		if (!TextUtils.isEmpty(jsonContent)) {
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(jsonContent);
				if (jsonArray != null) {
					// Created only after the array parses, so malformed content leaves the list
					// null.
					commentContentList=new ArrayList<CommentContent>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						commentContentList.add(new CommentContent(jsonObj));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 被评论内包类
	 */
	public class CommentContent implements Serializable{

		private static final long serialVersionUID = 1L;
		public PostEntity.Post post;
		public long commentId;
		public String commentContent;
		public String createTime;
		
		public User user;
		
		public CommentContent(JSONObject jsonObj){
			if (jsonObj != null) {
				if (!jsonObj.isNull("comment_id")) {
					commentId = jsonObj.optLong("comment_id");
				}
				if (!jsonObj.isNull("comment_content")) {
					commentContent = jsonObj.optString("comment_content");
				}
				if (!jsonObj.isNull("create_time")) {
					createTime = jsonObj.optString("create_time");
				}
				try {
					// getJSONObject throws when user is missing or not an object, which also skips
					// reading posts, so post stays null as well.
					JSONObject userJsonObj = jsonObj.getJSONObject("user");
					if (userJsonObj != null) {
						user=new User(userJsonObj);
					}
					// A missing posts object leaves post null while user is already set.
					JSONObject postsJsonObj = jsonObj.getJSONObject("posts");
					if (postsJsonObj != null) {
						// The post is built with a new PostEntity instance passed in alongside the
						// posts object.
						post=new PostEntity.Post(new PostEntity(), postsJsonObj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 被评论用户内包类
	 */
	public class User implements Serializable{

		private static final long serialVersionUID = 1L;
		public long userId;
		public String userNick;
		public String userImage;
		
		public User(JSONObject jsonObj){
			if (jsonObj != null) {
				if (!jsonObj.isNull("user_id")) {
					userId = jsonObj.optLong("user_id");
				}
				if (!jsonObj.isNull("user_nick")) {
					userNick = jsonObj.optString("user_nick");
				}
				if (!jsonObj.isNull("user_image")) {
					userImage = jsonObj.optString("user_image");
				}
			}
		}
	}

}
