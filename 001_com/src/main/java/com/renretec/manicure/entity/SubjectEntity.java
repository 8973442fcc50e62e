/*
 * Decodes a JSON array of subject records into subjectList. Each Subject flattens a nested posts
 * object and a nested user object into plain fields, alongside two top-level keys.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public List<Subject> subjectList;

    public SubjectEntity(String jsonString) {
        super(jsonString);
        // There is no emptiness check before decoding. The broad catch covers empty or non-array
        // content, either of which leaves subjectList null.
        try {
            JSONArray jsonArray = new JSONArray(jsonContent);
            if (null != jsonArray ) {
                subjectList = new ArrayList<Subject>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject(i) gives null for a non-object element. That produces a
                    // Subject with every field unset rather than an exception.
                    subjectList.add(new Subject(this, jsonArray.optJSONObject(i)));
                }
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static class Subject implements Serializable {
        
        private static final long serialVersionUID = 1L;
        public ImageInfo imageInfo;
        public String createTime;
        public String userNick;
        public String userImage;
        public String userId;
        public String likeNum;
        public String postId;

        final SubjectEntity outer;
        
        public Subject(SubjectEntity outer, JSONObject object){
            this.outer = outer;
            if(object != null) {
                // imageInfo and postId come only from the nested posts object, so without it both
                // stay null. postId becomes "" when posts lacks post_id.
                JSONObject post = object.optJSONObject("posts");
                if(post != null) {
                    this.imageInfo = new ImageInfo(post.optJSONObject("image_info"));
                    this.postId = post.optString("post_id");
                }
                
                if(!object.isNull("create_time")){
                    this.createTime = object.optString("create_time");
                }
                
                JSONObject user = object.optJSONObject("user");
                if(user != null) {
                    if(!user.isNull("user_nick")){
                        this.userNick = user.optString("user_nick");
                    }
                    if(!user.isNull("user_image")){
                        this.userImage = user.optString("user_image");
                    }
                    if(!user.isNull("user_id")){
                        this.userId = user.optString("user_id");
                    }
                }
                
                if(!object.isNull("like_num")){
                    // like_num is kept as text here, while the other entities store their like
                    // counts as numbers.
                    this.likeNum = object.optString("like_num");
                }
            }
        }
    }
}
