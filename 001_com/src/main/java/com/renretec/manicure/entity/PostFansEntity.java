/*
 * Parses a JSON array in which each element is itself a user object, wrapping each one in a
 * PostFans that holds its UserInfoEntity. Any exception during parsing is swallowed without
 * logging, which leaves postFansList null or partly filled. An empty array gives an empty list,
 * not null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostFansEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public List<PostFans> postFansList;
	
	public static class PostFans implements Serializable{
	
		private static final long serialVersionUID = 1L;
		public UserInfoEntity userInfo;

		final PostFansEntity owner;

		public PostFans(PostFansEntity owner) {
			this.owner = owner;
		}

		public PostFans(PostFansEntity owner, JSONObject jsonObject) {
			this.owner = owner;
			if (jsonObject != null) {
				// The whole element is passed as the user object; no user_info key is looked up.
				this.userInfo = new UserInfoEntity(jsonObject);
			}
		}

	}
	
	public PostFansEntity(String jsonContent) {
		
		super(jsonContent);
		
		if(!TextUtils.isEmpty(this.jsonContent)){
			
			try {
				JSONArray bodyArray = new JSONArray(this.jsonContent);
				if(bodyArray != null){
					
					postFansList = new ArrayList<PostFans>();
					
					for(int index = 0; index < bodyArray.length(); index++){
						PostFans postFans = new PostFans(PostFansEntity.this, bodyArray.optJSONObject(index));
						this.postFansList.add(postFans);
					}
					
				}
			} catch (Exception e) {
			}
		}
		
	}

}
