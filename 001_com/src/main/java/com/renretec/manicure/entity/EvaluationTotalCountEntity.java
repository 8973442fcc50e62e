/*
 * Parses one JSON object holding two optional groups into public fields: evaluation_count with
 * four review counts and total_store_grade with five averages. The super constructor runs first
 * and the inherited jsonContent is then parsed; empty content or invalid JSON leaves every field
 * at 0.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationTotalCountEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int allCount;
	public int positiveCount; //好评
	public int neutralCount; //中评
	public int badCount; //差评

	public double averageGrade;
	public double averageEffectGrade; //效果平均分
	public double averagePunctualGrade; //准时平均分
	public double averageImageGrade; //形象平均分
	public double averageServerGrade; //服务平均分

	public EvaluationTotalCountEntity(String content) {
		
		super(content);
		/*
		 * {
　　　	"evaluation_count": {　　--评分
　　　		"all_count":48,--总数
		　　　　"positive_count":45, --好评数
		　　　　"neutral_count":1, --中评数
		　　　　　　"bad_count":2 --差评
　　	},
	
   		"total_store_grade":{
	 		"average_grade":2.5, --平均分
　　			"average_effect_grade":2.5, --效果平均分
　　     		"average_punctual_grade":2.5, --准时平均分
　　			"average_image_grade":2.5, --形象平均分
　　			"average_server_grade":2.5 --服务平均分
		　}
			}
			
		 */
		
		if (!TextUtils.isEmpty(jsonContent)){
			
			JSONObject object;
			try {
				object = new JSONObject(jsonContent);
				if (object != null){
					// Each group is optional; a missing group, or one that is not an object,
					// leaves its own fields at 0 while the other group is still read.
					if (!object.isNull("evaluation_count")) {
						JSONObject objCount = object.optJSONObject("evaluation_count");
						if (objCount != null) {
							if (!objCount.isNull("all_count")) {
								// optInt coerces a numeric string such as "45" to 45 and falls
								// back to 0 for a value it cannot convert.
								allCount = objCount.optInt("all_count");
							}
							if (!objCount.isNull("positive_count")) {
								positiveCount = objCount.optInt("positive_count");
							}
							if (!objCount.isNull("neutral_count")) {
								neutralCount = objCount.optInt("neutral_count");
							}
							if (!objCount.isNull("bad_count")) {
								badCount = objCount.optInt("bad_count");
							}
						}
					}
					if (!object.isNull("total_store_grade")) {
						// The averages are copied as sent, not derived from the counts above; a
						// non-numeric value becomes NaN.
						JSONObject objCount = object.optJSONObject("total_store_grade");
						if (objCount != null) {
							if (!objCount.isNull("average_grade")) {
								averageGrade = objCount.optDouble("average_grade");
							}
							if (!objCount.isNull("average_effect_grade")) {
								averageEffectGrade = objCount.optDouble("average_effect_grade");
							}
							if (!objCount.isNull("average_punctual_grade")) {
								averagePunctualGrade = objCount.optDouble("average_punctual_grade");
							}
							if (!objCount.isNull("average_image_grade")) {
								averageImageGrade = objCount.optDouble("average_image_grade");
							}
							if (!objCount.isNull("average_server_grade")) {
								averageServerGrade = objCount.optDouble("average_server_grade");
							}
						}
					}
				}
			} catch (JSONException e) {
				// Only the stack trace is printed; the constructor still returns normally, so
				// callers see zeros rather than an exception.
				e.printStackTrace();
			}
		}

	}

}
