/*
 * Turns one post-detail JSON object into public fields, with nested Theme, Store, PostTag,
 * PostSlide and EvaluateInfo objects each built from its own sub-object. The String constructor
 * parses the inherited jsonContent and hands the object to parser. parser reads the common fields,
 * calls parserByPostType for the fields whose shape depends on post_type, then reads the rest.
 * Call order decides some results: a Store from store_info replaces one from store, and a
 * non-empty price key replaces the price split out of post_content. Each nested object keeps a
 * reference to the PostDetailEntity that built it.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import com.renretec.manicure.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String postId;
    public String postType;
    public String postContent;
    public String createTime;
    public long userId;
    public int placeId;
    public long likeNum;
    public boolean isLiked;
    public boolean hasCollected;
    public long commentNum;
    public String price;
    public boolean isShareOrder;
    public UserInfoEntity userInfo;
    public ImageInfo imageInfo;
    /**
     * themeList, tagList and postSlide are set only by parserByPostType for a matching post type,
     * and stay null otherwise, so callers must null-check them.
     */
    public ArrayList<Theme> themeList;
    public Store store;
    public ArrayList<PostTag> tagList;
    public PostSlide postSlide;
    public EvaluateInfo evaluateInfo;



    /**
     * One theme entry; id stays 0 and name stays null when theme_id or theme_name is absent or
     * JSON null, and a null themeObj leaves both unset.
     */
    public static class Theme implements Serializable {
        private static final long serialVersionUID = 1L;

        public long id;
        public String name;
        final PostDetailEntity owner;

        public Theme(PostDetailEntity owner, JSONObject themeObj) {
            this.owner = owner;
            if (themeObj != null) {
                if (!themeObj.isNull("theme_id")) {
                    id = themeObj.optLong("theme_id");
                }
                if (!themeObj.isNull("theme_name")) {
                    name = themeObj.optString("theme_name");
                }
            }
        }

    }


    /**
     * Filled from either the store or the store_info object; keys that are missing or JSON null
     * leave Java defaults: null strings, and 0 for storeAudit and storeType.
     */
    public static class Store implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id;
        public String placeId;
        public int storeAudit;
        public String latitude;
        public String longitude;
        public String name;
        public String storeOwnerId;
        public String address;
        public int storeType;
        final PostDetailEntity owner;

        public Store(PostDetailEntity owner,JSONObject storeObj) {
            this.owner = owner;
            if (storeObj != null) {
                if(!storeObj.isNull("id")){
                    id = storeObj.optString("id");
                }
                // Read after id, so store_id wins when both keys exist: {"id":"5","store_id":"9"}
                // gives id "9".
                if(!storeObj.isNull("store_id")){
                    id = storeObj.optString("store_id");
                }
                if(!storeObj.isNull("place_id")){
                    placeId = storeObj.optString("place_id");
                }
                if(!storeObj.isNull("store_audit")){
                    storeAudit = storeObj.optInt("store_audit");
                }
                if(!storeObj.isNull("store_latitude")){
                    latitude = storeObj.optString("store_latitude");
                }
                if(!storeObj.isNull("store_longitude")){
                    longitude = storeObj.optString("store_longitude");
                }
                if(!storeObj.isNull("store_name")){
                    name = storeObj.optString("store_name");
                }
                if(!storeObj.isNull("store_owner_id")){
                    storeOwnerId = storeObj.optString("store_owner_id");
                }
                if(!storeObj.isNull("store_address")){
                    address = storeObj.optString("store_address");
                }
                if(!storeObj.isNull("store_type")){
                    storeType = storeObj.optInt("store_type");
                }
            }
        }
    }

    

    /**
     * name holds the tagline key itself, and the other fields come from the object stored under
     * that key.
     */
    public static class PostTag implements Serializable {
        private static final long serialVersionUID = -778189415139660045L;

        public String fid;
        public String rtid;
        public String tc;
        public String tid;
        public String name;
        final PostDetailEntity owner;

        public PostTag(PostDetailEntity owner,JSONObject tagObj,String key) {
            this.owner = owner;
            // With a null tagObj (the key's value was not an object) every field, name included,
            // stays null, but the caller still adds the tag; for missing keys optString gives ""
            // here, not null.
            if (tagObj != null && key != null) {
                name = key;
                fid = tagObj.optString("fid");
                rtid = tagObj.optString("rtid");
                tc = tagObj.optString("tc");
                tid = tagObj.optString("tid");
            }
        }
    }

    

    public static class PostSlide implements Serializable {
        private static final long serialVersionUID = -5582030887074454139L;

        public String title; // 情节内容 或者是 热搜 内容
        public String topicTitle; // 热搜标题 有可能没有这个字段
        public ArrayList<ImageInfo> imageList;
        final PostDetailEntity owner;

        /**
         * Built from post_content when that is an object, as for plot and topic posts; imageList
         * stays null without a slide array and otherwise holds one ImageInfo per element, in
         * order.
         */
        public PostSlide(PostDetailEntity owner,JSONObject postObj) {
            this.owner = owner;
            if (postObj != null) {
                title = postObj.optString("title");
                if(!postObj.isNull("topic_title")){
                    topicTitle = postObj.optString("topic_title");
                }
                JSONArray silderArray = postObj.optJSONArray("slide");
                if(silderArray != null){
                    imageList = new ArrayList<ImageInfo>();
                    for (int index = 0; index < silderArray.length(); index++) {
                        ImageInfo imageInfo = new ImageInfo(silderArray.optJSONObject(index));
                        imageList.add(imageInfo);
                    }
                }
            }
        }

    }

    public PostDetailEntity() {
    }

    /**
     * An empty string skips parsing, and a JSON syntax error is printed and swallowed, so every
     * field keeps its default.
     */
    public PostDetailEntity(String jsonContent) {
        super(jsonContent);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONObject bodyObj = new JSONObject(this.jsonContent);
                if (bodyObj != null) {
                    parser(bodyObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    

    /**
     * "post" posts carry plain text in post_content, while plot and topic posts carry an object
     * there; any other type, including the "" given for a missing post_type, sets nothing here.
     */
    private void parserByPostType(String postType, JSONObject bodyObj){
        if(postType == null || bodyObj == null)
            return ;
        if(postType.equals(PostType.POST)){
            if (!bodyObj.isNull("post_content")) {
                String price_post_content = bodyObj.optString("post_content");
                if(!TextUtils.isEmpty(price_post_content)){
                    if(price_post_content.contains("$")){
                        // Limit -1 keeps trailing empty pieces, so the content is the text before
                        // the first $ and the price is the text after the last $: "Gel set$88"
                        // gives "Gel set" and "88", "a$b$c" gives "a" and "c", and "Gel set$"
                        // gives a price of "".
                        String[] contentArray = price_post_content.split("\\$", -1);
                        this.postContent = contentArray[0];
                        this.price = contentArray[contentArray.length-1];
                    }else{
                        this.postContent = price_post_content;
                    }
                }
            }
            if(!bodyObj.isNull("theme_info")){
                JSONObject theme_info = bodyObj.optJSONObject("theme_info");
                if (theme_info != null) {
                    JSONArray themeArray = theme_info.optJSONArray("themes");
                    if(themeArray != null){
                        // Each call builds a new list, with one Theme per array element even when
                        // an element is not an object.
                        themeList = new ArrayList<Theme>();
                        for (int index = 0; index < themeArray.length(); index++) {
                            Theme theme = new Theme(this,themeArray.optJSONObject(index));
                            themeList.add(theme);
                        }
                    }
                }
            }
        }
        
        if(postType.equals(PostType.PLOT) || postType.equals(PostType.TOPIC)){
            JSONObject tagline_info = bodyObj.optJSONObject("tagline");
            if(tagline_info != null){
                tagList = new ArrayList<PostTag>();
                // Each key of the tagline object becomes one PostTag named after that key.
                Iterator<String> iteratorKey = tagline_info.keys();
                while (iteratorKey.hasNext()) {
                    String key = iteratorKey.next();
                    PostTag tag = new PostTag(this,tagline_info.optJSONObject(key),key);
                    tagList.add(tag);
                }
            }
            // Created even when post_content is not an object; optJSONObject then gives null and
            // the PostSlide keeps all fields null.
            postSlide = new PostSlide(this,bodyObj.optJSONObject("post_content"));
        }
    }

    /**
     * Expects a non-null object. Most keys are read only when present and not JSON null, so absent
     * keys keep the field's current value, while postType and isShareOrder are assigned on every
     * call.
     */
    public void parser(JSONObject bodyObj) {
        if (!bodyObj.isNull("user_info")) {
            userInfo = new UserInfoEntity(bodyObj.optJSONObject("user_info"));
        }
        if (!bodyObj.isNull("create_time")) {
            this.createTime = bodyObj.optString("create_time");
        }
        if (!bodyObj.isNull("isLiked")) {
            this.isLiked = bodyObj.optBoolean("isLiked");
        }
        if (!bodyObj.isNull("has_collected")) {
            this.hasCollected = bodyObj.optBoolean("has_collected", false);
        }
        if (!bodyObj.isNull("post_id")) {
            this.postId = bodyObj.optString("post_id");
        }
        if (!bodyObj.isNull("like_num")) {
            this.likeNum = bodyObj.optLong("like_num");
        }
        if (!bodyObj.isNull("comment_num")) {
            this.commentNum = bodyObj.optLong("comment_num");
        }
        // optString gives "" when post_type is missing, so neither branch in parserByPostType
        // matches.
        this.postType = bodyObj.optString("post_type");
        parserByPostType(this.postType,bodyObj);
        if (!bodyObj.isNull("user_id")) {
            this.userId = bodyObj.optLong("user_id");
        }
        if (!bodyObj.isNull("place_id")) {
            this.placeId = bodyObj.optInt("place_id");
        }

        if (!bodyObj.isNull("image_info")) {
            imageInfo = new ImageInfo(bodyObj.optJSONObject("image_info"));
        }

        if (!bodyObj.isNull("store")) {
            store = new Store(this,bodyObj.optJSONObject("store"));
        }
        
        // Read after store, so when both keys are present store_info replaces the Store built from
        // store.
        if (!bodyObj.isNull("store_info")) {
            store = new Store(this,bodyObj.optJSONObject("store_info"));
        }
        
        // Runs after parserByPostType, so a non-empty price here overwrites a price split out of
        // post_content.
        if (!bodyObj.isNull("price")) {
            String  price1 = bodyObj.optString("price");
            if (!TextUtils.isEmpty(price1)) {
                // "<null>" must be removed before "null": the reverse order would leave "<>"
                // behind from "<null>". The cleaned price is assigned even if it ends up empty.
                price1 = price1.replace("<null>", "");
                price1 = StringUtils.removeControlChars(price1);
                price1 = price1.replace("null", "");
                price1 = StringUtils.removeControlChars(price1);
                this.price = price1;
            }

        }
        // Assigned on every call, defaulting to false when is_share_order is absent.
        this.isShareOrder = bodyObj.optBoolean("is_share_order",false);

        if (!bodyObj.isNull("evaluate_info")) {
            evaluateInfo = new EvaluateInfo(this,bodyObj.optJSONObject("evaluate_info"));
        }
    
        
    }

    /**
     * Evaluation attached to a post; the four grades default to 0 and price to "0" when their keys
     * are missing, and tagList stays null without a tags_list array.
     */
    public static class EvaluateInfo implements Serializable{
        private static final long serialVersionUID = 4355310340470494403L;
        public String id;
        public String storeName;
        public String title;
        public String storeId;
        public double serverGrade;
        public double effectGrade;
        public double imageGrade;
        public double punctualGrade;
        public String  price;
        public String type;
        public List<String> tagList;
        public ImageInfo imageInfo;
        final PostDetailEntity owner;

        public EvaluateInfo(PostDetailEntity owner,JSONObject obj){
            this.owner=owner;
            if (obj != null) {
                this.id = obj.optString("id");
                if (!obj.isNull("store_name")) {
                    this.storeName = obj.optString("store_name");
                }
                
                if (!obj.isNull("title")) {
                    this.title = obj.optString("title");
                }
                this.price= obj.optString("price", "0");
                this.imageGrade= obj.optDouble("image_grade",0);
                this.serverGrade = obj.optDouble("server_grade",0);
                this.effectGrade = obj.optDouble("effect_grade",0);
                this.punctualGrade= obj.optDouble("punctual_grade",0);
                this.type = obj.optString("type");
                JSONArray array = obj.optJSONArray("tags_list");
                if(array!=null){
                    tagList = new ArrayList<String>();
                    for (int i=0;i<array.length();i++) {
                        tagList.add(array.optString(i));
                    }
                }
                // Constructed whether or not image_info is present, so imageInfo is non-null
                // whenever obj is non-null.
                imageInfo = new ImageInfo(obj.optJSONObject("image_info"));
                this.storeId = obj.optString("store_id");
            }
            
        }
    }


}
