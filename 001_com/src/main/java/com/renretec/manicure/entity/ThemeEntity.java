/*
 * Decodes a JSON array of themes into themeList. Each Theme copies keys that are present and not
 * JSON null, and builds an ImageUrl from show_image_url. ImageUrl in turn turns modulePics into
 * ImageInfo objects. Theme and ImageUrl both keep a back-reference to the ThemeEntity that parsed
 * them.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeEntity extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    /**
     * Null when jsonContent is empty or not a JSON array. A non-object element makes getJSONObject
     * throw, and the catch keeps only the themes parsed before it.
     */
    public ArrayList<Theme> themeList;

    public ThemeEntity()
    {
        super();
    }

    public ThemeEntity(String jsonString)
    {
        super(jsonString);

        try
        {
            if (!TextUtils.isEmpty(jsonContent))
            {
                JSONArray jsonArray = new JSONArray(jsonContent);

                if (null != jsonArray)
                {
                    themeList = new ArrayList<Theme>();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        themeList.add(new Theme(this,jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static class Theme implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public long id;
        public long likeNum;
        public int source;
        public int type;
        public int status;
        public String image;
        public String name;
        public String updateTime;
        public String createTime;
        public String description;
        public ImageUrl imageUrl;

        final ThemeEntity outer;

        /**
         * Leaves every field except outer at its default. ImageUrl has a constructor of the same
         * form.
         */
        public Theme(ThemeEntity outer)
        {
            this.outer = outer;
        }

        public Theme(ThemeEntity outer,JSONObject jsonObject)
        {
            this.outer = outer;

            if (null != jsonObject)
            {
                if (!jsonObject.isNull("id"))
                {
                    this.id = jsonObject.optLong("id");
                }
                // theme_id is checked after id, so {"id":1,"theme_id":2} yields 2.
                if (!jsonObject.isNull("theme_id"))
                {
                    this.id = jsonObject.optLong("theme_id");
                }

                if (!jsonObject.isNull("like_num"))
                {
                    this.likeNum = jsonObject.optLong("like_num");
                }

                if (!jsonObject.isNull("theme_source"))
                {
                    this.source = jsonObject.optInt("theme_source");
                }

                if (!jsonObject.isNull("theme_type"))
                {
                    this.type = jsonObject.optInt("theme_type");
                }

                if (!jsonObject.isNull("theme_status"))
                {
                    this.status = jsonObject.optInt("theme_status");
                }

                if (!jsonObject.isNull("theme_image"))
                {
                    this.image = jsonObject.optString("theme_image");
                }

                if (!jsonObject.isNull("theme_name"))
                {
                    this.name = jsonObject.optString("theme_name");
                }

                if (!jsonObject.isNull("update_time"))
                {
                    this.updateTime = jsonObject.optString("update_time");
                }

                if (!jsonObject.isNull("create_time"))
                {
                    this.createTime = jsonObject.optString("create_time");
                }

                if (!jsonObject.isNull("theme_description"))
                {
                    this.description = jsonObject.optString("theme_description");
                }

                // imageUrl stays null when show_image_url is missing. The outer passed on is the
                // ThemeEntity, not this Theme.
                if (!jsonObject.isNull("show_image_url"))
                {
                    this.imageUrl = new ImageUrl(outer,jsonObject.optJSONObject("show_image_url"));
                }
            }
        }
    }

    public static class ImageUrl implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public String name;
        public String theme;
        public String url1;
        public String url2;
        public String url3;
        public String url4;
        public ArrayList<ImageInfo> imageList;

        final ThemeEntity outer;

        public ImageUrl(ThemeEntity outer)
        {
            this.outer = outer;
        }

        /**
         * A null jsonObject leaves every field except outer unset.
         */
        public ImageUrl(ThemeEntity outer,JSONObject jsonObject)
        {
            this.outer = outer;

            if (null != jsonObject)
            {
                if (!jsonObject.isNull("name"))
                {
                    this.name = jsonObject.optString("name");
                }

                if (!jsonObject.isNull("theme"))
                {
                    this.theme = jsonObject.optString("theme");
                }

                // pic1 to pic4 map one-to-one onto url1 to url4. A missing key leaves its url
                // null.
                if (!jsonObject.isNull("pic1"))
                {
                    this.url1 = jsonObject.optString("pic1");
                }

                if (!jsonObject.isNull("pic2"))
                {
                    this.url2 = jsonObject.optString("pic2");
                }

                if (!jsonObject.isNull("pic3"))
                {
                    this.url3 = jsonObject.optString("pic3");
                }

                if (!jsonObject.isNull("pic4"))
                {
                    this.url4 = jsonObject.optString("pic4");
                }

                // imageList stays null when modulePics is absent, JSON null or not an array. An
                // empty array gives an empty list.
                if (!jsonObject.isNull("modulePics"))
                {

                    JSONArray jsonArray = jsonObject.optJSONArray("modulePics");
                    if (null != jsonArray)
                    {
                        this.imageList = new ArrayList<ImageInfo>();

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // Elements that are not objects are passed to ImageInfo as null.
                            this.imageList.add(new ImageInfo(jsonArray.optJSONObject(i)));
                        }
                    }
                }
            }
        }
    }
}
