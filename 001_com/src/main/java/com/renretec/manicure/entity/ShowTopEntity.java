/*
 * Parses a list of posts whose root is a JSON array into Show items. Each item holds counters,
 * text, a UserInfoEntity and a StoreTheme list from "theme_info". Unlike the other parsers here,
 * it uses the throwing getX calls, so a wrongly typed element stops parsing partway.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowTopEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public ArrayList<Show> showList;

	public ShowTopEntity(String source) {
		super(source);
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONArray showArray = new JSONArray(jsonContent);
				if (showArray != null) {
					showList = new ArrayList<ShowTopEntity.Show>();
					for (int i = 0; i < showArray.length(); i++) {
						// getJSONObject throws on a non-object element, and the catch below then
						// ends the loop, leaving showList holding only the items parsed before it.
						showList.add(new Show(this, showArray.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static class Show implements Serializable {
		final ShowTopEntity owner;

		public Show(ShowTopEntity owner, JSONObject json) {
			this.owner = owner;
			if (json != null) {
				try {
					if (!json.isNull("commentNUM")) {
						commentNum = json.optLong("commentNUM");
					}
					if (!json.isNull("post_content")) {
						postContent = json.optString("post_content");
					}
					if (!json.isNull("likenum")) {
						likeNum = json.optLong("likenum");
					}
					if (!json.isNull("create_time")) {
						createTime = json.optString("create_time");
					}
					if (!json.isNull("post_id")) {
						postId = json.optLong("post_id");
					}
					if (!json.isNull("post_image")) {
						postImage = json.optString("post_image");
					}
					// Fields are read in order and a JSONException skips the rest. A non-object
					// "user_info" therefore leaves postImage and the earlier fields set, but user
					// and storeThemeList null.
					if (!json.isNull("user_info")) {
						JSONObject userInfo = json.getJSONObject("user_info");
						if(userInfo!=null)
						user = new UserInfoEntity(userInfo);
					}
					if (!json.isNull("theme_info")) {
						JSONObject themeInfo = json.getJSONObject("theme_info");
						if(themeInfo!=null){
							// getJSONArray throws when "themes" is missing or not an array; the
							// catch below handles it and leaves storeThemeList null.
							JSONArray themeArray = themeInfo.getJSONArray("themes");
							if(themeArray!=null){
								storeThemeList = new ArrayList<ShowTopEntity.StoreTheme>();
								for(int i=0; i<themeArray.length(); i++){
									// A non-object theme entry throws here, leaving storeThemeList
									// with only the themes before it.
									storeThemeList.add(new StoreTheme(owner,themeArray.getJSONObject(i)));
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		private static final long serialVersionUID = 1L;
		public long commentNum;
		public String postContent;
		public long likeNum;
		public String createTime;
		public long postId;
		public String postImage;
		public UserInfoEntity user;
		public ArrayList<StoreTheme> storeThemeList;
	}
	
	public static class StoreTheme implements Serializable{
		private static final long serialVersionUID = 1L;
		public long themeId;
		public String themeName;
		final ShowTopEntity owner;
		
		public StoreTheme(ShowTopEntity owner, JSONObject json){
			this.owner = owner;
			if(json!=null){
				// Missing or null keys leave themeId at 0 and themeName null.
				if(!json.isNull("theme_id")){
					themeId = json.optLong("theme_id");
				}
				if(!json.isNull("theme_name")){
					themeName = json.optString("theme_name");
				}
			}
		}
	}
}
