/*
 * Reads the server's reply to an image upload into fields. It parses jsonContent once in the
 * constructor and copies each key only when that key is present and not JSON null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传后服务器返回
 * 
 */
public class ImgResponseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public int size;
    public String mime;
    public String fileId;
    public String filename;
    public String metaId;
    public int height;
    public int width;


    public ImgResponseEntity(String json) {
        super(json);

        // If the content is empty or not a JSON object, nothing is set: the ints stay 0 and the
        // strings stay null.
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject data = new JSONObject(jsonContent);
                if (data != null) {
                    if (!data.isNull("size"))
                        size = data.optInt("size");

                    if (!data.isNull("height"))
                        height = data.optInt("height");

                    if (!data.isNull("width"))
                        width = data.optInt("width");

                    if (!data.isNull("file_id"))
                        fileId = data.optString("file_id");

                    if (!data.isNull("filename"))
                        filename = data.optString("filename");

                    if (!data.isNull("mime"))
                        mime = data.optString("mime");

                    // The reply's "id" key is stored as metaId, separate from fileId, which comes
                    // from "file_id".
                    if (!data.isNull("id"))
                        metaId = data.optString("id");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
