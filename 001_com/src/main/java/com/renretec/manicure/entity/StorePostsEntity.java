/*
 * Decodes a JSON array of posts from the inherited jsonContent into storePostsLists, reusing the
 * PostEntity.Post parser for each element.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorePostsEntity extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    public ArrayList<PostEntity.Post> storePostsLists;

    public StorePostsEntity(String jsonString)
    {
        super(jsonString);

        if (!TextUtils.isEmpty(jsonContent))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(jsonContent);

                if (null != jsonArray)
                {
                    storePostsLists = new ArrayList<PostEntity.Post>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String postId = jsonObject.optString("post_id");
                        // Elements without a non-empty post_id are skipped, so
                        // [{"post_id":"7"},{"x":1}] keeps one post.
                        if (!TextUtils.isEmpty(postId))
                        {
                            // Each post gets its own new PostEntity as owner rather than sharing a
                            // single one.
                            storePostsLists.add(new PostEntity.Post(new PostEntity(), jsonObject));
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
