/*
 * Turns one evaluation record from a JSON object into public fields: user and store identifiers,
 * four per-aspect grades plus an average, the comment text with its update time, and any attached
 * images. The constructor does all the work in one pass and copies each value as sent, computing
 * nothing itself.
 */
package com.renretec.manicure.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationListInfo {
	
	public String 	userId;
	public String	userName;
	public String	userNick;
	public String	userHeadImage;
	public String	storeId;
	public double	imageGrade;
	public double	serverGrade;
	public double	effectGrade;
	public double	punctualGrade;
	public double	averageGrade;
	public String	evaluationContent;
	public String	updateTime;
	public ArrayList<ImageInfo> imageList;
	
	
	/*
	 * "user_id": "***", 
	 * "user_name": "***", 
	 * "user_nick": "***", 
	 * "user_head_image": null, ---头像参考user_info.存储userid
	 * "store_id": "***", ---门店id
	 * "image_grade": 5.0, ---形象评分
	 * "server_grade": 5.0, ---服务评分
	 * "effect_grade": 5.0, ---效果评分
	 * "punctual_grade": 5.0, ---准时评分
	 * "average_grade": 5.0, ---平均分
	 * "evaluation_content": "很好", ---评论咨询
	 * "ext_info": { --- 受限的点评晒单图
	 * "post_slide": [ url_list
	 * { 
	 * "image_id": "***", 
	 * "image_url": "***" 
	 * } 
	 * ] 
	 * }, 
	 * "update_time":"2015-07-20 13:37:49" --- 更新时间
	 */
	
	public EvaluationListInfo (JSONObject obj) {
		
		// Created before any parsing so imageList is never null; it stays empty when ext_info or
		// post_slide is missing.
		imageList = new ArrayList<ImageInfo>();
		
		// isNull is true both for an absent key and for JSON null, so such keys leave the field at
		// its Java default (null for strings, 0.0 for grades).
		if (!obj.isNull("user_id")) {
			userId = obj.optString("user_id");
		}
		if (!obj.isNull("user_name")) {
			userName = obj.optString("user_name");
		}
		if (!obj.isNull("user_nick")) {
			userNick = obj.optString("user_nick");
		}
		if (!obj.isNull("user_head_image")) {
			userHeadImage = obj.optString("user_head_image");
		}
		if (!obj.isNull("store_id")) {
			storeId = obj.optString("store_id");
		}
		// A grade that is present but not numeric comes back from optDouble as NaN rather than 0.
		if (!obj.isNull("image_grade")) {
			imageGrade = obj.optDouble("image_grade");
		}
		if (!obj.isNull("server_grade")) {
			serverGrade = obj.optDouble("server_grade");
		}
		if (!obj.isNull("effect_grade")) {
			effectGrade = obj.optDouble("effect_grade");
		}
		if (!obj.isNull("punctual_grade")) {
			punctualGrade = obj.optDouble("punctual_grade");
		}
		if (!obj.isNull("average_grade")) {
			averageGrade = obj.optDouble("average_grade");
		}
		if (!obj.isNull("evaluation_content")) {
			evaluationContent = obj.optString("evaluation_content");
		}
		if (!obj.isNull("update_time")) {
			updateTime = obj.optString("update_time");
		}
		// Images come from ext_info.post_slide; a non-object ext_info, a non-array post_slide or a
		// non-object entry is skipped, so imageList holds only parsed ImageInfo entries in array
		// order.
		if (!obj.isNull("ext_info")) {
			JSONObject objExt = obj.optJSONObject("ext_info");
			if (objExt != null) {
				if (!objExt.isNull("post_slide")) {
					JSONArray arrayPostSlide = objExt.optJSONArray("post_slide");
					if (arrayPostSlide != null) {
						int i = 0;
						for (; i < arrayPostSlide.length(); i++) {
							JSONObject objImage = arrayPostSlide.optJSONObject(i);
							if (objImage != null) {
								ImageInfo imageInfo = new ImageInfo(objImage);
								imageList.add(imageInfo);
							}
						}
					}
				}
			}
		}
	}
}
