/*
 * Parses the inherited jsonContent as a JSON array and builds one MyCouponInfo per element.
 * myCouponInfoList stays null for empty content, an empty array or content that is not an array,
 * so callers must null-check it.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponListEntity extends BaseEntity
{

    private static final long serialVersionUID = 1L;

    public ArrayList<MyCouponInfo> myCouponInfoList;

    public MyCouponListEntity(String content)
    {
        super(content);

        try
        {
            if (!TextUtils.isEmpty(jsonContent))
            {
                JSONArray jsonArray = new JSONArray(jsonContent);
                if (jsonArray != null && jsonArray.length() != 0)
                {
                    myCouponInfoList = new ArrayList<MyCouponInfo>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // getJSONObject throws on a non-object element. The exception is
                        // swallowed, and the list keeps the coupons parsed before that element.
                        JSONObject object = jsonArray.getJSONObject(i);
                        MyCouponInfo myCouponInfo = new MyCouponInfo(object);
                        myCouponInfoList.add(myCouponInfo);
                    }
                }
            }
        }
        catch (JSONException e)
        {
        }

    }

}
