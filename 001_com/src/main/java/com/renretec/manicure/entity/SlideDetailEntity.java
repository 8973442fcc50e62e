/*
 * Parses one slide post from an object content: header fields and counts come from the top level,
 * then the slides array goes through parseSlides. Each Slide reads every sub-object it finds
 * (image, section, video, buy link, group) on its own, without looking at its type. A group calls
 * parseSlides again, so groups nest as deep as the JSON does. Missing arrays become empty lists.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A slide post: its header fields and the slides in order. A slide of type "group" holds its own
 * list of slides.
 */
public class SlideDetailEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public String id;
    public String postId;
    public String title;
    public String createTime;
    public int commentNum;
    public int likeNum;
    public boolean isLiked;
    public boolean hasCollected;
    public UserInfoEntity userInfo;
    public List<Slide> slideList;

    public SlideDetailEntity(String json) {
        super(json);
        // Empty content leaves every field at its default, including slideList as null.
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            // Content that is not an object leaves all fields at their defaults. An exception
            // partway through keeps the fields already set.
            JSONObject obj = new JSONObject(jsonContent);
            id = obj.optString("id");
            // post_id falls back to id when the key is absent: an object with id 7 and no post_id
            // gives postId 7.
            postId = obj.optString("post_id", id);
            title = obj.optString("title");
            createTime = obj.optString("create_time");
            commentNum = obj.optInt("comment_num");
            likeNum = obj.optInt("like_num");
            // Only the number 1 sets these flags. A missing key reads as 0, so the flag is false.
            isLiked = obj.optInt("is_liked") == 1;
            hasCollected = obj.optInt("has_collected") == 1;
            // userInfo stays null when user_info is absent.
            JSONObject user = obj.optJSONObject("user_info");
            if (user != null) {
                userInfo = new UserInfoEntity(user);
            }
            slideList = parseSlides(obj.optJSONArray("slides"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list, not null, when the array is missing. The null check sits in the loop
     * condition, so it runs before length() is called.
     */
    static List<Slide> parseSlides(JSONArray array) {
        List<Slide> slides = new ArrayList<Slide>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object. Slide then returns
            // with all fields null, so such an element still takes a place in the list.
            slides.add(new Slide(array.optJSONObject(i)));
        }
        return slides;
    }

    public static class Slide implements Serializable {
        private static final long serialVersionUID = 1L;
        public String type;
        public ImageInfo slideImage;
        public SlideSection slideSection;
        public SlideVideo slideVideo;
        public UrlBuy urlBuy;
        public Group group;

        /**
         * Each sub-object is checked separately, so one slide may carry several of them. A missing
         * one leaves its field null.
         */
        public Slide(JSONObject json) {
            if (json == null) {
                return;
            }
            type = json.optString("type");
            JSONObject o = json.optJSONObject("image_info");
            if (o != null) {
                slideImage = new ImageInfo(o);
            }
            if ((o = json.optJSONObject("section")) != null) {
                slideSection = new SlideSection();
                slideSection.content = o.optString("content");
            }
            if ((o = json.optJSONObject("video")) != null) {
                slideVideo = new SlideVideo(o);
            }
            if ((o = json.optJSONObject("url_buy")) != null) {
                urlBuy = new UrlBuy(o);
            }
            if ((o = json.optJSONObject("group")) != null) {
                group = new Group();
                group.title = o.optString("title");
                // Recurses through parseSlides for the group's own slides.
                group.slideList = parseSlides(o.optJSONArray("slides"));
            }
        }
    }

    public static class SlideSection implements Serializable {
        private static final long serialVersionUID = 1L;
        public String content;
    }

    public static class Group implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public List<Slide> slideList;
    }

    public static class UrlBuy implements Serializable {
        private static final long serialVersionUID = 1L;
        public String imageId;
        public String price;
        public String title;
        public String url;

        public UrlBuy(JSONObject json) {
            imageId = json.optString("image_id");
            price = json.optString("price");
            title = json.optString("title");
            url = json.optString("url");
        }
    }

    public static class SlideVideo implements Serializable {
        private static final long serialVersionUID = 1L;
        public VideoInfo videoInfo;

        public SlideVideo(JSONObject json) {
            // Builds the videoInfo and mediaInfo chain only as far as the objects exist: no
            // video_info leaves videoInfo null, and no media_info leaves mediaInfo null.
            JSONObject info = json.optJSONObject("video_info");
            if (info != null) {
                videoInfo = new VideoInfo();
                JSONObject media = info.optJSONObject("media_info");
                if (media != null) {
                    videoInfo.mediaInfo = new MediaInfo();
                    videoInfo.mediaInfo.coverList = strings(media.optJSONArray("cover_list"));
                    videoInfo.mediaInfo.urlList = strings(media.optJSONArray("url_list"));
                }
            }
        }

        /**
         * Copies each array element as a string and returns an empty list for a missing array.
         * optString turns a non-string element into its text.
         */
        static List<String> strings(JSONArray array) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        }
    }

    public static class VideoInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public MediaInfo mediaInfo;
    }

    public static class MediaInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<String> coverList;
        public List<String> urlList;
    }
}
