/*
 * Parses a JSON array of banner objects into Banner items, each holding its type, text fields,
 * jump id, source user, images and engagement counts. Banner text fields default to empty strings
 * rather than null, and the counts default to 0 when ext_info is absent. An empty array or
 * unreadable content leaves bannerList null, and any exception, not only a JSON error, is caught
 * and printed.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public List<Banner> bannerList;

    public BannerEntity() {

    }

    public BannerEntity(String jsonContent) {
        super(jsonContent);

        try {
            if (TextUtils.isEmpty(this.jsonContent))
                return;

            JSONArray jsonArray = new JSONArray(this.jsonContent);

            if (jsonArray == null || jsonArray.length() == 0)
                return;

            bannerList = new ArrayList<Banner>();
            for (int i = 0; i < jsonArray.length(); i++) {

                // optJSONObject yields null for an element that is not an object, and Banner(null)
                // returns with every field at its default, so such elements still add an entry.
                Banner banner = new Banner(jsonArray.optJSONObject(i));
                bannerList.add(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Banner implements Serializable {

        private static final long serialVersionUID = 1L;

        public int color;    //数据上无
        public String bannerType;    //banner type
        public String detail;        //详细介绍
        public String jumpId;        //跳转ID
        public String sourceUserId;    //用户id
        public String title;        //标题
        public UserInfoEntity userInfo;        //用户信息
        public List<ImageInfo> imageList;    //图片
        public long fansNum;
        public long belikeNum;
        public long commentNum;
        public String createTime;

        public Banner() {
        }

        public Banner(JSONObject json) {
            if (json == null) {
                return;
            }

            this.bannerType = json.optString("banner_type", "");
            this.detail = json.optString("detail", "");
            this.jumpId = json.optString("jump_id", "");
            this.sourceUserId = json.optString("source_user_id", "");
            this.title = json.optString("title", "");
            // userInfo is always constructed, passing null when source_user_info is missing or not
            // an object.
            this.userInfo = new UserInfoEntity(json.optJSONObject("source_user_info"));

            // imageList stays null unless image_list is a non-empty array; each element goes to
            // ImageInfo as it is, null for non-object entries.
            JSONArray imageArray = json.optJSONArray("image_list");
            if (imageArray != null && imageArray.length() > 0) {
                this.imageList = new ArrayList<ImageInfo>();
                for (int i = 0; i < imageArray.length(); i++) {
                    this.imageList.add(new ImageInfo(imageArray.optJSONObject(i)));
                }
            }

            // All three counts come from the nested ext_info object, e.g. {"fans_num":3} gives
            // fansNum 3 and the other two 0.
            JSONObject extObject = json.optJSONObject("ext_info");
            if (extObject != null) {
                this.fansNum = extObject.optLong("fans_num", 0);
                this.belikeNum = extObject.optLong("belike_num", 0);
                this.commentNum = extObject.optLong("comment_num", 0);
            }
            this.createTime = json.optString("create_time", "");

        }
    }
}
