/*
 * Reads the list_data array of the inherited jsonContent object into EvaluationListInfo entries,
 * keeping the array order.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationListEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<EvaluationListInfo> evaluationList;

    public EvaluationListEntity(String jsonString) {
        super(jsonString);
        if(!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                if(!jsonObject.isNull("list_data")){
                    JSONArray jsonArray = jsonObject.optJSONArray("list_data");
                    // evaluationList stays null when list_data is missing, JSON null, not an
                    // array, or an empty array. Callers therefore need a null check, because an
                    // empty list never occurs here.
                    if(jsonArray!=null && jsonArray.length()!=0){
                        evaluationList = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++){
                            // A non-object element throws, and the catch keeps whatever
                            // evaluations were added before it.
                            JSONObject object = jsonArray.getJSONObject(i);
                            EvaluationListInfo info = new EvaluationListInfo(object);
                            evaluationList.add(info);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
