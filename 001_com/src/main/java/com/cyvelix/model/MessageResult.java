/*
 * Carries the outcome of one request in a single object: a Bitmap, a JSON array or object, a
 * message text and an int error status, each set and read independently of the others.
 */
package com.cyvelix.model;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageResult {
    private Bitmap bitmap;
    private JSONArray jsonArray;
    private String message;
    private JSONObject jsonObject;
    /**
     * Reads 0 until setErrorStatus is called, while the object fields read null until set.
     */
    private int errorStatus;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getMessage() {
        return message;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
