/*
 * Parses a JSON array of posts into postList, with one Post for each element whose post_id is
 * non-empty. Each Post reads its own object: it splits post_content into text and price, also
 * keeps the raw post_content, and builds user, store, theme and image sub-objects from nested
 * JSON. A Post keeps a reference to the PostEntity that created it; PublishEvaluationEntity builds
 * a single Post with a fresh PostEntity as owner.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    public ArrayList<Post> postList;

    /**
     * Two pairs of fields are filled from the same key: postContent and post_content from
     * post_content, and comment_num and commentNum from comment_num. Parsing never sets
     * drawableColor or isEdit.
     */
    public static class Post implements Serializable {

        private static final long serialVersionUID = 1L;

        public String postId;
        public String postType;
        public String postContent;
        public String createTime;
        public String userId;
        public long likeNum;
        public String post_content;
        public int comment_num;
        public String topic_name;
        public UserInfoEntity userInfo;
        public String title;
        public String price;
        public StoreInfo storeInfo;
        public int commentNum;
        public boolean isShareOrder;
        public String postImage;
        public String postImageMeta;
        public ImageInfo imageInfo;
        public ArrayList<ImageInfo> imageInfoList;
        public ArrayList<ThemeEntity.Theme> themeList;

        public int drawableColor;
        public boolean isEdit;
        final PostEntity owner;

        /**
         * Leaves every field at its default for the caller to fill in.
         */
        public Post(PostEntity owner) {
            this.owner = owner;
        }
        

        public Post(PostEntity owner,JSONObject bodyObj) {
            this.owner = owner;
            if (bodyObj != null) {
                if (!bodyObj.isNull("post_id")) {
                    this.postId = bodyObj.optString("post_id", "");
                }
                
                if (!bodyObj.isNull("title")) {
                    this.title = bodyObj.optString("title","");
                }

                // Built even when image_info is absent, so imageInfo is non-null after this
                // constructor whenever bodyObj is non-null.
                imageInfo = new ImageInfo(bodyObj.optJSONObject("image_info"));

                if (!bodyObj.isNull("post_content")) {
                    String price_post_content = bodyObj.optString("post_content");
                    if(!TextUtils.isEmpty(price_post_content)){
                        // "Gel set$88" gives postContent "Gel set" and price "88"; text without $
                        // leaves price null.
                        if(price_post_content.contains("$")){
                            String[] contentArray = price_post_content.split("\\$", -1);
                            this.postContent = contentArray[0];
                            this.price = contentArray[contentArray.length-1];
                        }else{
                            this.postContent = price_post_content;
                        }
                    }
                    
                }
                
                if (!bodyObj.isNull("post_content")) {
                    // Keeps the unsplit text, so "Gel set$88" stays whole here while postContent
                    // holds "Gel set".
                    this.post_content = bodyObj.optString("post_content");
                }

                if (!bodyObj.isNull("topic_name")) {
                    this.topic_name = bodyObj.optString("topic_name");
                }

                if (!bodyObj.isNull("comment_num")) {
                    this.comment_num = bodyObj.optInt("comment_num");
                }

                if (!bodyObj.isNull("create_time")) {
                    this.createTime = bodyObj.optString("create_time");
                }

                if (!bodyObj.isNull("like_num")) {
                    this.likeNum = bodyObj.optLong("like_num");
                }

                if (!bodyObj.isNull("post_type")) {
                    this.postType = bodyObj.optString("post_type");
                }

                if (!bodyObj.isNull("user_info")) {
                    JSONObject userObj = bodyObj.optJSONObject("user_info");
                    userInfo = new UserInfoEntity(userObj);
                }

                if (!bodyObj.isNull("post_image")) {
                    this.postImage = bodyObj.optString("post_image");
                }
                if (!bodyObj.isNull("post_image_meta")) {
                    this.postImageMeta = bodyObj.optString("post_image_meta");
                }
                
                if(!bodyObj.isNull("theme_info")){
                    JSONObject theme_info = bodyObj.optJSONObject("theme_info");
                    if (theme_info != null) {
                        JSONArray themeArray = theme_info.optJSONArray("themes");
                        // An empty themes array leaves themeList null rather than empty, unlike
                        // PostDetailEntity.
                        if(themeArray != null && themeArray.length()>0){
                            themeList = new ArrayList<ThemeEntity.Theme>();
                            for (int index = 0; index < themeArray.length(); index++) {
                                // Each theme gets its own new ThemeEntity as owner.
                                ThemeEntity.Theme theme = new ThemeEntity.Theme(new ThemeEntity(), themeArray.optJSONObject(index));
                                themeList.add(theme);
                            }
                        }
                    }
                }
                
                if(!bodyObj.isNull("user_id")){
                    this.userId = bodyObj.optString("user_id");
                }
                
                if (!bodyObj.isNull("store_info")) {
                    this.storeInfo = new StoreInfo(bodyObj.optJSONObject("store_info"));
                }
                
                // Reads the same key as comment_num above, so both fields end up equal.
                if(!bodyObj.isNull("comment_num")){
                    this.commentNum = bodyObj.optInt("comment_num");
                }
                
                // Defaults to false when is_share_order is absent.
                this.isShareOrder = bodyObj.optBoolean("is_share_order");
                
                // imageInfoList stays null without an image_list array; otherwise it holds one
                // ImageInfo per element, in order.
                JSONArray imageArray = bodyObj.optJSONArray("image_list");
                if (imageArray != null) {
                    this.imageInfoList = new ArrayList<ImageInfo>();
                    for (int i = 0; i < imageArray.length(); i++) {
                        ImageInfo info = new ImageInfo(imageArray.optJSONObject(i));
                        this.imageInfoList.add(info);
                    }
                }
            }
        }
    }

    public PostEntity() {
    }

    /**
     * An empty array leaves postList null, and a JSON syntax error is printed and also leaves
     * postList null.
     */
    public PostEntity(String jsonContent) {
        super(jsonContent);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONArray bodyArray = new JSONArray(this.jsonContent);
                if (bodyArray != null && bodyArray.length() != 0) {
                    postList = new ArrayList<Post>();
                    for (int index = 0; index < bodyArray.length(); index++) {
                        JSONObject bodyObj = bodyArray.optJSONObject(index);
                        // Elements without a non-empty post_id are skipped, so postList can be
                        // shorter than the array.
                        if (!TextUtils.isEmpty(bodyObj.optString("post_id"))) {
                            Post post = new Post(PostEntity.this,bodyObj);
                            postList.add(post);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
