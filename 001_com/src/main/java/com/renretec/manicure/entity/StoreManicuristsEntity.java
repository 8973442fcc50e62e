/*
 * Decodes a top-level JSON array of manicurist records into manicuristList, one Mancuriest per
 * element. The constructor reads the inherited jsonContent. Each element goes to the Mancuriest
 * parsing constructor, which copies keys that are present and not JSON null and otherwise keeps
 * defaults.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreManicuristsEntity extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    /**
     * Null when jsonContent is empty or not a JSON array. Otherwise it holds one entry for each
     * element parsed before any failure.
     */
    public ArrayList<Mancuriest> manicuristList;

    public StoreManicuristsEntity()
    {
        super();
    }

    public StoreManicuristsEntity(String jsonString)
    {
        super(jsonString);

        if (!TextUtils.isEmpty(jsonContent))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(jsonContent);
                if (null != jsonArray)
                {
                    manicuristList = new ArrayList<Mancuriest>();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // getJSONObject throws on an element that is not an object, and the catch
                        // then ends the loop, so [obj, obj, 5] leaves two entries.
                        manicuristList.add(new Mancuriest(this,jsonArray.getJSONObject(i)));
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static class Mancuriest implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public String id;
        public String userName;
        public String signature;
        public int postNum;
        public int verifyStatus;
        public String userImage;
        public String userId;
        public String realname;
        public ExtInfo extInfo;
        public int fansNum;
        public String userNick;
        public int userType;
        public String manicuristMobilephone;
        
        /**
         * Back-reference to the owning StoreManicuristsEntity. The one-argument constructor sets
         * only this field and leaves all others at their defaults.
         */
        final StoreManicuristsEntity outer;
        
        public Mancuriest(StoreManicuristsEntity outer)
        {
            this.outer = outer;
        }

        public Mancuriest(StoreManicuristsEntity outer,JSONObject jsonObject)
        {
            this.outer = outer;
            
            if (null != jsonObject)
            {
                // optString turns a numeric id into text, so 12 becomes "12".
                if (!jsonObject.isNull("id"))
                {
                    this.id = jsonObject.optString("id");
                }
                
                if (!jsonObject.isNull("user_name"))
                {
                    this.userName = jsonObject.optString("user_name");
                }
                
                if (!jsonObject.isNull("signature"))
                {
                    this.signature = jsonObject.optString("signature");
                }
                
                // postNum, verifyStatus and fansNum are always assigned, with 0 for a missing key.
                this.postNum = jsonObject.optInt("post_num", 0);
                
                this.verifyStatus = jsonObject.optInt("verify_status", 0);
                
                if (!jsonObject.isNull("user_image"))
                {
                    this.userImage = jsonObject.optString("user_image");
                }

                if (!jsonObject.isNull("user_id"))
                {
                    this.userId = jsonObject.optString("user_id");
                }

                if (!jsonObject.isNull("realname"))
                {
                    this.realname = jsonObject.optString("realname");
                }

                if (!jsonObject.isNull("extinfo"))
                {
                    this.extInfo = new ExtInfo(jsonObject.optJSONObject("extinfo"));
                }
                
                this.fansNum = jsonObject.optInt("fans_num", 0);

                if (!jsonObject.isNull("user_nick"))
                {
                    this.userNick = jsonObject.optString("user_nick");
                }
                
                // Defaults to -1 rather than 0, so a missing user_type can be told apart from a
                // type of 0.
                this.userType = jsonObject.optInt("user_type", -1);
                
                if (!jsonObject.isNull("manicurist_mobilephone"))
                {
                    this.manicuristMobilephone = jsonObject.optString("manicurist_mobilephone");
                }
            }
        }
    }

}
