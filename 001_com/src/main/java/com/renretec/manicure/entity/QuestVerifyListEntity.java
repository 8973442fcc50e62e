/*
 * Parses a JSON array of questions into questList, turning each element into a QuestVerify with a
 * number and a question text ending in "?".
 */
package com.renretec.manicure.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestVerifyListEntity extends BaseEntity {

  public List<QuestVerify> questList;

  public static class QuestVerify {
    public int issue_no;
    public String issue_content;
  }

  public QuestVerifyListEntity(String jsonContent) {
    super(jsonContent);

    if (this.jsonContent == null || this.jsonContent.length() <= 0) {
      return;
    }

    // Created before parsing, so any non-empty input yields a non-null list, which stays empty if
    // the text is not a valid array.
    questList = new ArrayList<>();

    try {
      JSONArray jsonArray = new JSONArray(this.jsonContent);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject issueList = jsonArray.optJSONObject(i);
        QuestVerify questVerify = new QuestVerify();
        questVerify.issue_no = issueList.optInt("issue_no", 0);
        // A missing issue_content becomes just "?", and a missing issue_no becomes 0.
        questVerify.issue_content = issueList.optString("issue_content", "") + "?";
        questList.add(questVerify);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
