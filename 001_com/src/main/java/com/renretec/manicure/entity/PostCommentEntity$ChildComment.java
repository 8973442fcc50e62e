package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply nested under a PostComment's children; outer is the list entity, not the parent comment.
 */
public class PostCommentEntity$ChildComment implements Serializable {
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

    public PostCommentEntity$ChildComment(PostCommentEntity outer, JSONObject json) {

        this.outer = outer;

        if (json != null) {
            if (!json.isNull("user_info")) {
                this.userInfo = new UserInfoEntity(json.optJSONObject("user_info"));
            }

            if (!json.isNull("discuss_user_info")) {
                this.discussUserInfo = new UserInfoEntity(json.optJSONObject("discuss_user_info"));
            }

            // Ids and content live in comment_info; without it every id stays 0 and every string
            // null, while the user info objects may still be set.
            JSONObject commentInfo = null;
            if (!json.isNull("comment_info")) {
                commentInfo = json.optJSONObject("comment_info");
            }
            if (commentInfo != null) {
                if (!commentInfo.isNull("post_id")) {
                    this.postId = commentInfo.optLong("post_id");
                }

                if (!commentInfo.isNull("discuss_comment_id")) {
                    this.discussCommentId = commentInfo.optLong("discuss_comment_id");
                }
                
                // 0 when absent, matching the guarded fields.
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

                // imageList is null without image_list and empty if the key holds something other
                // than an array; non-object elements reach ImageInfo as null.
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
