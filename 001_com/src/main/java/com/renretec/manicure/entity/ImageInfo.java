/*
 * Holds one image's metadata read from JSON and works out a display size for it. The JSON
 * constructor first picks a maximum edge from the screen width, the device memory level and the
 * network type. It then scales the reported width and height down to that edge, keeping the aspect
 * ratio. The no-argument constructor keeps the defaults and computes no size.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String imageId;
    public String filename;
    public String imagePath;
    public String mime;
    public int width;
    public int originalHeight;
    public int originalWidth;
    public int height;
    public String metaId;
    public String type;
    public int maxSize = 500;
    public int originalMaxSize = 1000;

    public ImageInfo() {
        super();
    }

    public ImageInfo(JSONObject json) {
        if(null != json) {
            // maxSize is derived in steps, and after the first step each one can only lower it.
            // For example, screenWidth 1080 gives 540, memory level 2 caps it at 400, and any
            // networkType other than 1 caps it at 300.
            if(BaseActivity.screenWidth > 0) {
                maxSize = BaseActivity.screenWidth/2;
            }
            if(DeviceUtils.getMemoryLevel() == 3) {
                maxSize = Math.min(maxSize, 350);
            } else if(DeviceUtils.getMemoryLevel() == 2) {
                maxSize = Math.min(maxSize, 400);
            }
            if(NetworkUtil.networkType != 1) {
                maxSize = Math.min(maxSize, 300);
            }
            imageId = json.optString("imageid", "");
            // Falls back to the "file_id" key when "imageid" is absent or empty.
            if(TextUtils.isEmpty(imageId)) {
                imageId = json.optString("file_id", "");
            }
            if(!TextUtils.isEmpty(imageId)) {
                //去掉脏数据
                imageId = StringUtils.removeControlChars(imageId.replace("<null>", ""));
                imageId = StringUtils.removeControlChars(imageId.replace("null", ""));
            }
            filename = json.optString("filename");
            mime = json.optString("mime");
            // Missing dimensions default to 300 each.
            originalHeight = json.optInt("height", 300);
            originalWidth = json.optInt("width",300);
            //超过最大宽高则进行压缩
            if((originalHeight > maxSize || originalWidth > maxSize) && originalWidth > 0) {
                width = maxSize;
                height = width * originalHeight / originalWidth;
            } else {
                width = originalWidth;
                height = originalHeight;
            }
            metaId = json.optString("meta_id");
            type = json.optString("type");
            if(!TextUtils.isEmpty(imageId)) {
                //去掉脏数据
                imageId = StringUtils.removeControlChars(imageId.replace("<null>", ""));
                imageId = StringUtils.removeControlChars(imageId.replace("null", ""));
            }
        }
    }
}
