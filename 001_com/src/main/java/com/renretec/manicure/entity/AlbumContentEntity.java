/*
 * Parses a JSON array of album entries into AlbumContent items, each carrying its meta id, type,
 * image id, creation time and a PostEntity.Post built from its meta_info object. Entries are
 * filtered: only those whose meta_info is an object with a non-empty post_id are kept, so an array
 * of three where one lacks post_id gives a list of two.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumContentEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public ArrayList<AlbumContent> albumContentList;

    public AlbumContentEntity() {
    }

    public AlbumContentEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent))
            return;

        try {
            JSONArray jsonArray = new JSONArray(this.jsonContent);
            if (jsonArray == null) {
                return;
            }
            JSONObject postObject;
            AlbumContent albumContent;
            // The list is created only after the text parses as an array, so malformed content
            // leaves it null while a valid array with no qualifying entries gives an empty list.
            albumContentList = new ArrayList<AlbumContent>();
            for (int i = 0; i < jsonArray.length(); i++) {
                postObject = jsonArray.optJSONObject(i);
                if (postObject.optJSONObject("meta_info") != null && !TextUtils.isEmpty(postObject.optJSONObject("meta_info").optString("post_id"))) {
                    albumContent = new AlbumContent(jsonArray.optJSONObject(i));
                    albumContentList.add(albumContent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class AlbumContent implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean isEdit;
        public String metaId;
        public String createTime;
        public String metaType;
        public int drawableColor;
        public String imageId;
        public PostEntity.Post post;

        public AlbumContent() {
        }

        public AlbumContent(JSONObject json) {
            if (json == null) {
                return;
            }
            if (!json.isNull("meta_type")) {
                metaType = json.optString("meta_type");
            }
            if (!json.isNull("image_id")) {
                imageId = json.optString("image_id");
            }
            if (!json.isNull("meta_id")) {
                metaId = json.optString("meta_id");
            }
            if (!json.isNull("create_time")) {
                createTime = json.optString("create_time");
            }
            // The post is built unconditionally from a fresh PostEntity and the meta_info object,
            // which optJSONObject returns as null when it is missing or not an object.
            post = new PostEntity.Post(new PostEntity(), json.optJSONObject("meta_info"));

        }
    }
}
