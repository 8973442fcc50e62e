/*
 * Serializable video record built from one JSON object returned by the info or list endpoints.
 * Missing string keys become empty strings and missing numbers become zero, so urls is the only
 * field this constructor can leave null.
 */
package com.belvilor.android.framework.player.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频对象
 */
public class Video implements Serializable {

	private static final long serialVersionUID = -1227939717518142102L;
	public String id; // 第三方分类的视频id
	public String wid;
	public String title; // 视频标题
	public String desc; // 视频描述
	public String imgUrl; // 图片地址
	public String tag; // 视频分类名称
	public String source; // 视频源
	public String previewUrl; // 转码后的视频
	public String videoSize;//视频尺寸
	public int watchCount;
	public String partnerId;
    public int duration; //视频时长
    public long createTime; //视频创建时间
    public long fileSize; //视频大小
    
    public List<PlayUrl> urls;

	public long sequenceId;
	

	public Video() {

	}
	
	public Video(JSONObject jsonObject) throws Exception {
		id = jsonObject.optString("id");
		wid = jsonObject.optString("wid");
		title = jsonObject.optString("title");
		desc = jsonObject.optString("desc");
		tag = jsonObject.optString("tag");
		imgUrl = jsonObject.optString("imgUrl");
		// The JSON keys differ from the field names here: source comes from "site" and previewUrl
		// from "preview".
		source = jsonObject.optString("site");
		previewUrl = jsonObject.optString("preview");
		videoSize = jsonObject.optString("videoSize");
		partnerId = jsonObject.optString("partnerId");
		
		watchCount = jsonObject.optInt("watchCount");
		duration = jsonObject.optInt("duration");
        
        createTime = jsonObject.optLong("createTime");
        fileSize = jsonObject.optLong("fileSize");
        
        JSONArray array = jsonObject.optJSONArray("urls");
        // urls stays null when the array is absent or empty; a non-object element makes
        // getJSONObject throw, which aborts the whole Video.
        if (array != null && array.length() > 0) {
        	urls = new ArrayList<PlayUrl>(array.length());
        	for (int i = 0; i < array.length(); i++) {
        		urls.add(new PlayUrl(array.getJSONObject(i)));
			}
		}
	}
}
