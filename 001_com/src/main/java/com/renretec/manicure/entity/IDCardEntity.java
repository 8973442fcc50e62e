/*
 * Turns an identity-card recognition reply into public fields. The constructor parses the
 * top-level JSON object and hands its "words_result" object to Result, which builds one Item per
 * labelled card field. Each Item in turn builds a Location from its own "location" object. Every
 * field is set only when its key is present and not JSON null, so callers must null-check result,
 * each Item and each Location before use. A malformed top-level string is caught and printed, and
 * all fields keep their defaults.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 身份证实体
 */
public class IDCardEntity extends BaseEntity {

    public String image_status;
    public int words_result_num;
    public String log_id;
    public int direction;
    public Result result;

    /**
     * 解析json
     * @param json
     */
    public IDCardEntity(String json) {
        super(json);
        // Parsing is skipped when the inherited jsonContent is null or empty, leaving null
        // strings, 0 ints and a null result.
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jResults = new JSONObject(jsonContent);
                if (jResults != null) {
                    if (!jResults.isNull("image_status"))
                        image_status = jResults.optString("image_status");

                    if (!jResults.isNull("words_result_num"))
                        words_result_num = jResults.optInt("words_result_num");

                    // optString turns a numeric log_id into its decimal text, so the id is kept as
                    // a string whatever JSON type the reply uses.
                    if (!jResults.isNull("log_id"))
                        log_id = jResults.optString("log_id");

                    if (!jResults.isNull("direction"))
                        direction = jResults.optInt("direction");

                    // optJSONObject yields null when words_result is not an object; Result then
                    // leaves all its Items null rather than failing.
                    if (!jResults.isNull("words_result"))
                        result = new Result(jResults.optJSONObject("words_result"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //子内容结构
    public class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        public String words;

        public Location location;

        /**
         * Item is an inner class, not a static one, so it can only be built through an
         * IDCardEntity instance, as the Result constructor does here.
         */
        public Item(JSONObject json) {
            if (json != null) {
                if (!json.isNull("words"))
                    words = json.optString("words");

                if (!json.isNull("location"))
                    location = new Location(json.optJSONObject("location"));
            }
        }
    }

    //子内容位置参数
    //width	        int     需要识别的身份证图片在原图中的宽度
    //height	    int     需要识别的身份证图片在原图中的高度
    //left	        int     需要识别的身份证图片在原图中的左侧位置
    //top	        int     需要识别的身份证图片在原图中的顶端位置
    public class Location implements Serializable{

        private static final long serialVersionUID = 1L;

        public int width;
        public int height;
        public int left;
        public int top;

        /**
         * Missing or JSON-null coordinates stay 0, so a Location of all zeros can mean the box was
         * not reported.
         */
        public Location(JSONObject json) {
            if (json != null) {
                if (!json.isNull("width"))
                    width = json.optInt("width");

                if (!json.isNull("left"))
                    left = json.optInt("left");

                if (!json.isNull("top"))
                    top = json.optInt("top");

                if (!json.isNull("height"))
                    height = json.optInt("height");
            }
        }
    }

    //识别结果
    //出生	    String	身份证持有者的出生日期
    //公民身份号码	String	身份证号码
    //姓名	    String	身份证持有者的名字
    //民族	    String	身份证持有者的民族
    //性别	    String	身份证持有者的性别
    //住址	    String	身份证持有者的住址
    //签发机关	String	身份证签发机关
    //签发日期	String	身份证的签发开始日期
    //失效日期	String	身份证的失效结束日期
    /**
     * 结果
     */
    public class Result implements Serializable {

        private static final long serialVersionUID = 1L;

        public Item birthday;
        public Item certNo;
        public Item name;
        public Item nation;
        public Item gender;
        public Item address;
        public Item issuingUnit;
        public Item startDate;
        public Item endDate;

        /**
         * Each Chinese key is one label of the card and maps to its own Item. An absent label
         * leaves its field null. A label whose value is not an object still gets an Item, with
         * null words and location.
         */
        public Result(JSONObject json) {
            if (json != null) {
                if (!json.isNull("出生"))
                    birthday = new Item(json.optJSONObject("出生"));

                if (!json.isNull("民族"))
                    nation = new Item(json.optJSONObject("民族"));

                if (!json.isNull("公民身份号码"))
                    certNo = new Item(json.optJSONObject("公民身份号码"));

                if (!json.isNull("姓名"))
                    name = new Item(json.optJSONObject("姓名"));

                if (!json.isNull("性别"))
                    gender = new Item(json.optJSONObject("性别"));

                if (!json.isNull("住址"))
                    address = new Item(json.optJSONObject("住址"));

                if (!json.isNull("签发机关"))
                    issuingUnit = new Item(json.optJSONObject("签发机关"));

                if (!json.isNull("签发日期"))
                    startDate = new Item(json.optJSONObject("签发日期"));

                if (!json.isNull("失效日期"))
                    endDate = new Item(json.optJSONObject("失效日期"));
            }
        }
    }

}
