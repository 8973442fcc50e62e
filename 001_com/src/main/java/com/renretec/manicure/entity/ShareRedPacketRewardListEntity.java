/*
 * Parses a JSON array of share-reward records into ShareRedPacketRewordInfo rows. Each row takes
 * the reward value, the used flag, and the nested user's image, phone and nickname.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareRedPacketRewardListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Initialised at declaration, so infoList is empty rather than null when the body is empty or
     * fails to parse.
     */
    public ArrayList<ShareRedPacketRewordInfo> infoList = new ArrayList<ShareRedPacketRewordInfo>();

    public ShareRedPacketRewardListEntity(String jsonStr) {
        super(jsonStr);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {

                JSONArray array = new JSONArray(jsonContent);
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on an element that is not an object, and the catch ends
                    // the loop with only the earlier rows kept.
                    JSONObject json = array.getJSONObject(i);
                    ShareRedPacketRewordInfo info = new ShareRedPacketRewordInfo();
                    // Every row built here gets itemType 1.
                    info.itemType = 1;
                    if (!json.isNull("used")) {
                        // status comes from the key "used" and stays 0 when that key is missing or
                        // null.
                        info.status = json.optInt("used");
                    }
                    if (!json.isNull("value")) {
                        info.singleReward = json.optDouble("value");
                    }

                    // User fields are read only when user_info is an object; otherwise they stay
                    // null.
                    if (json.optJSONObject("user_info") != null) {
                        JSONObject userJson = json.optJSONObject("user_info");
                        if (!userJson.isNull("user_image")) {
                            info.userHead = userJson.optString("user_image");
                        }
                        if (!userJson.isNull("user_mobile")) {
                            info.userPhone = userJson.optString("user_mobile");
                        }
                        if (!userJson.isNull("user_nick")) {
                            info.userNickName = userJson.optString("user_nick");

                        }
                    }

                    infoList.add(info);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
