/*
 * Parses a comment thread. The list constructor expects jsonContent to be a JSON array and builds
 * one PostComment per element. Each PostComment reads "user_info" from its element and everything
 * else from a nested "comment_info" object, including "image_list" as ImageInfo entries and
 * "children" as ChildComment replies. ChildComment parses the same layout plus "discuss_user_info"
 * but reads no children of its own, so only one level of replies is kept. A PostComment can also
 * be built from a single comment's text, which it parses through the JSONObject constructor and
 * then copies.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Null when jsonContent is empty or is not a JSON array, since the JSONArray constructor then
     * throws. An empty array "[]" gives an empty list.
     */
    public ArrayList<PostComment> postCommentList;

    /**
     * Leaves postCommentList null. An instance is still needed to create PostComment objects,
     * because that class is inner, not static.
     */
    public PostCommentEntity() {
    }

    public PostCommentEntity(String jsonString) {
        super(jsonString);

        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONArray array = new JSONArray(jsonContent);
                if (array != null) {
                    postCommentList = new ArrayList<PostComment>();

                    for (int i = 0; i < array.length(); i++) {
                        // Elements that are not objects pass null to PostComment, which keeps
                        // every field at its default instead of being skipped, so the list length
                        // equals the array length.
                        postCommentList.add(new PostComment(array.optJSONObject(i)));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Top-level comment with an optional image list and nested replies; both lists are null when their
     * keys are missing. An inner class: BaseRequest.parseResponse builds a response of it with a new
     * PostCommentEntity as its enclosing instance.
     */
    public class PostComment extends BaseEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        public long               id;

        public long               userId;

        public long               postId;

        public int                commentType;

        public String             updateTime;

        public long               postUserId;

        public long               discussUserId;

        public String             content;
    
        public ArrayList<ImageInfo> imageList;
    
        public UserInfoEntity userInfo;

        public long               discussCommentId;
        /** 评论位置 */
        public int                position;
        /**
         * 评论中的评论
         */
        public ArrayList<ChildComment> childCommentList;
    
    
        public long mainCommentId;
    
        public int commentStatus;
    
        /**
         * Every field stays at its Java default when json is null or "comment_info" is missing or
         * not an object. userInfo can still be set because it sits outside "comment_info".
         */
        public PostComment(JSONObject json) {

            if (json != null) {
                if (!json.isNull("user_info")) {
                    this.userInfo = new UserInfoEntity(json.optJSONObject("user_info"));
                }

                JSONObject commentInfo = null;
                if (!json.isNull("comment_info")) {
                    commentInfo = json.optJSONObject("comment_info");
                }
                if (commentInfo != null) {

                    // Each isNull guard leaves the field at 0 or null for both a missing key and a
                    // JSON null, so a missing id and an id of 0 look the same.
                    if (!commentInfo.isNull("post_user_id")) {
                        this.postUserId = commentInfo.optLong("post_user_id");
                    }

                    if (!commentInfo.isNull("discuss_user_id")) {
                        this.discussUserId = commentInfo.optLong("discuss_user_id");
                    }

                    if (!commentInfo.isNull("post_id")) {
                        this.postId = commentInfo.optLong("post_id");
                    }

                    if (!commentInfo.isNull("user_id")) {
                        this.userId = commentInfo.optLong("user_id");
                    }

                    if (!commentInfo.isNull("comment_type")) {
                        this.commentType = commentInfo.optInt("comment_type");
                    }

                    if (!commentInfo.isNull("id")) {
                        this.id = commentInfo.optLong("id");
                    }

                    if (!commentInfo.isNull("update_time")) {
                        this.updateTime = commentInfo.optString("update_time");
                    }

                    if (!commentInfo.isNull("comment_content")) {
                        this.content = commentInfo.optString("comment_content");
                    }

                    if (!commentInfo.isNull("discuss_comment_id")) {
                        this.discussCommentId = commentInfo.optLong("discuss_comment_id");
                    }
                
                    // These three use optInt and optLong fallbacks without an isNull guard; a
                    // missing or JSON-null value gives 0 either way.
                    this.position = commentInfo.optInt("position", 0);
                
                    this.mainCommentId = commentInfo.optLong("main_comment_id", 0);
                
                    this.commentStatus = commentInfo.optInt("comment_status", 0);
                
                    // Replies receive the list entity, so they share this comment's
                    // back-reference rather than pointing at it.
                    if (!commentInfo.isNull("children")) {
                        this.childCommentList = new ArrayList<ChildComment>();
                        // If "children" holds something other than an array, optJSONArray returns
                        // null and the list stays empty rather than null.
                        JSONArray ids = commentInfo.optJSONArray("children");
                        if (ids != null) {
                            for (int i = 0; i < ids.length(); i++) {
                                this.childCommentList.add(new ChildComment(PostCommentEntity.this, ids.optJSONObject(i)));
                            }
                        }
                    }
                
                    // A present "image_list" that is not an array gives an empty list.
                    if (!commentInfo.isNull("image_list")) {
                        this.imageList = new ArrayList<ImageInfo>();
                        JSONArray ids = commentInfo.optJSONArray("image_list");
                        if (ids != null) {
                            for (int i = 0; i < ids.length(); i++) {
                                this.imageList.add(new ImageInfo(ids.optJSONObject(i)));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Leaves every field at its default. Like every PostComment, it needs an enclosing entity,
         * as in entity.new PostComment().
         */
        public PostComment() {
        }

        /**
         * Builds one comment from its own response text. Java requires super(jsonString) to come
         * first, so this constructor cannot delegate to PostComment(JSONObject) through this(...).
         * Instead it parses into a temporary PostComment and copies each of its fields across.
         */
        public PostComment(String jsonString) {

            super(jsonString);

            try {

                // Only a JSONException from this parse is caught; on that path every field keeps
                // its default.
                JSONObject json = new JSONObject(jsonContent);

                // The temporary is inner too, so it shares this comment's enclosing
                // PostCommentEntity, and its replies reference that same entity.
                PostComment parsed = new PostComment(json);
                // The copy lists all fifteen fields by hand, so a field added to PostComment must
                // also be added here or it is lost on this path. The lists are shared by reference
                // with the discarded temporary, not copied.
                this.id = parsed.id;
                this.userId = parsed.userId;
                this.postId = parsed.postId;
                this.commentType = parsed.commentType;
                this.updateTime = parsed.updateTime;
                this.postUserId = parsed.postUserId;
                this.discussUserId = parsed.discussUserId;
                this.content = parsed.content;
                this.imageList = parsed.imageList;
                this.userInfo = parsed.userInfo;
                this.discussCommentId = parsed.discussCommentId;
                this.position = parsed.position;
                this.childCommentList = parsed.childCommentList;
                this.mainCommentId = parsed.mainCommentId;
                this.commentStatus = parsed.commentStatus;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One reply from a comment's "children" array. The class is static, so the owning entity is
     * passed in and kept in outer rather than being an enclosing instance.
     */
    public static class ChildComment implements Serializable {
        private static final long serialVersionUID = 1L;
    
        final PostCommentEntity outer;
    
        public UserInfoEntity userInfo;
    
        public UserInfoEntity discussUserInfo;
    
        public long postId;
    
        public long discussCommentId;
    
        public long mainCommentId;
    
        public long discussUserId;
    
        public int commentType;
    
        public String commentContent;
    
        public long id;
    
        public String updateTime;
    
        public long userId;

        public ArrayList<ImageInfo> imageList;

        public ChildComment(PostCommentEntity outer, JSONObject json) {

            this.outer = outer;

            if (json != null) {
                // Both user objects sit at the reply's top level, outside "comment_info", and each
                // stays null when its key is missing or JSON null.
                if (!json.isNull("user_info")) {
                    this.userInfo = new UserInfoEntity(json.optJSONObject("user_info"));
                }

                if (!json.isNull("discuss_user_info")) {
                    this.discussUserInfo = new UserInfoEntity(json.optJSONObject("discuss_user_info"));
                }

                JSONObject commentInfo = null;
                if (!json.isNull("comment_info")) {
                    commentInfo = json.optJSONObject("comment_info");
                }
                // Unlike PostComment, nothing here reads "position", "comment_status",
                // "post_user_id" or "children", so those keys are ignored in replies.
                if (commentInfo != null) {
                    if (!commentInfo.isNull("post_id")) {
                        this.postId = commentInfo.optLong("post_id");
                    }

                    if (!commentInfo.isNull("discuss_comment_id")) {
                        this.discussCommentId = commentInfo.optLong("discuss_comment_id");
                    }
                
                    this.mainCommentId = commentInfo.optLong("main_comment_id", 0);

                    if (!commentInfo.isNull("discuss_user_id")) {
                        this.discussUserId = commentInfo.optLong("discuss_user_id");
                    }

                    if (!commentInfo.isNull("comment_type")) {
                        this.commentType = commentInfo.optInt("comment_type");
                    }

                    if (!commentInfo.isNull("comment_content")) {
                        this.commentContent = commentInfo.optString("comment_content");
                    }

                    if (!commentInfo.isNull("id")) {
                        this.id = commentInfo.optLong("id");
                    }

                    if (!commentInfo.isNull("update_time")) {
                        this.updateTime = commentInfo.optString("update_time");
                    }

                    if (!commentInfo.isNull("user_id")) {
                        this.userId = commentInfo.optLong("user_id");
                    }

                    // A present "image_list" that is not an array leaves an empty list. Each
                    // non-object element becomes an ImageInfo built from null.
                    if (!commentInfo.isNull("image_list")) {
                        this.imageList = new ArrayList<ImageInfo>();
                        JSONArray ids = commentInfo.optJSONArray("image_list");
                        if (ids != null) {
                            for (int i = 0; i < ids.length(); i++) {
                                this.imageList.add(new ImageInfo(ids.optJSONObject(i)));
                            }
                        }
                    }
                }
            }
        }
    }
}
