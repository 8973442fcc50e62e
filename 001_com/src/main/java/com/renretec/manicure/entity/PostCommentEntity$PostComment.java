package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level comment with an optional image list and nested replies; both lists are null when their
 * keys are missing.
 */
public class PostCommentEntity$PostComment extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    final PostCommentEntity   outer;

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
    public ArrayList<PostCommentEntity$ChildComment> childCommentList;
    
    
    public long mainCommentId;
    
    public int commentStatus;
    
    public PostCommentEntity$PostComment(PostCommentEntity outer, JSONObject json) {
        this.outer = outer;

        if (json != null) {
            if (!json.isNull("user_info")) {
                this.userInfo = new UserInfoEntity(json.optJSONObject("user_info"));
            }

            // All fields except userInfo come from comment_info; without it ids stay 0 and strings
            // null.
            JSONObject commentInfo = null;
            if (!json.isNull("comment_info")) {
                commentInfo = json.optJSONObject("comment_info");
            }
            if (commentInfo != null) {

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
                
                // position, mainCommentId and commentStatus use 0 for missing keys without an
                // isNull guard.
                this.position = commentInfo.optInt("position", 0);
                
                this.mainCommentId = commentInfo.optLong("main_comment_id", 0);
                
                this.commentStatus = commentInfo.optInt("comment_status", 0);
                
                // Replies receive outer, the list entity, so they share this comment's
                // back-reference rather than pointing at it.
                if (!commentInfo.isNull("children")) {
                    this.childCommentList = new ArrayList<PostCommentEntity$ChildComment>();
                    JSONArray ids = commentInfo.optJSONArray("children");
                    // A children key that is present but not an array leaves an empty list rather
                    // than null.
                    if (ids != null) {
                        for (int i = 0; i < ids.length(); i++) {
                            this.childCommentList.add(new PostCommentEntity$ChildComment(outer, ids.optJSONObject(i)));
                        }
                    }
                }
                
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
     * Placeholder with every field at its default and no parsing.
     */
    public PostCommentEntity$PostComment(PostCommentEntity outer) {
        this.outer = outer;
    }

    /**
     * Has no empty check, so empty or malformed text throws a JSONException, which is only logged.
     */
    public PostCommentEntity$PostComment(PostCommentEntity outer, String jsonString) {

        super(jsonString);

        this.outer = outer;

        try {

            JSONObject json = new JSONObject(jsonContent);

            PostCommentEntity$PostComment parsed = new PostCommentEntity$PostComment(outer, json);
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
