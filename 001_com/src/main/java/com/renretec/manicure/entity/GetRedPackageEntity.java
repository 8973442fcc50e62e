/*
 * Parses a red packet's value, start and end times, and minimum order amount from the response
 * object, keeping the times as the strings sent.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRedPackageEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	public double redValue;
	public String redStartTime;
	public String redEndTime;
	public double redMinOrderVal;
	
	public GetRedPackageEntity(String inContent) {
		super(inContent);
		/**
　　	"red_value": "0",---红包值      							  ---
　　	"red_start_time": "2013-06-01 00:00:00",---红包开始时间      ---
　　	"red_end_time": "2013-06-30 00:00:00",---红包结束时间        ---
       "red_min_order_val": "0"---红包最低使用额度		                ---
		 */
		
		try{
			if(!TextUtils.isEmpty(jsonContent)){
				
				JSONObject jsonObject = new JSONObject(jsonContent);
				if(jsonObject != null){
					if(!jsonObject.isNull("red_value")){
						// With a 0 fallback, a string such as "12.5" is converted to 12.5 and an
						// unparseable value gives 0 instead of NaN.
						redValue = jsonObject.optDouble("red_value", 0);
					}
					
					if(!jsonObject.isNull("red_start_time")){
						redStartTime = jsonObject.optString("red_start_time");
					}
					
					if(!jsonObject.isNull("red_end_time")){
						redEndTime = jsonObject.optString("red_end_time");
					}
					
					// Read without an isNull guard, but the 0 fallback gives the same result for
					// an absent or null value.
					redMinOrderVal = jsonObject.optDouble("red_min_order_val", 0);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}

	}

}
