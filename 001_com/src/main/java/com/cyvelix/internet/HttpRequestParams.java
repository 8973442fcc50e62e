/*
 * Builds the identity fields sent with requests from the UserInfo saved in SDKPreference, either
 * as a query string or as a form map.
 */
package com.cyvelix.internet;

import android.content.Context;
import android.text.TextUtils;

import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.SDKPreference;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class HttpRequestParams {

    /**
     * Builds the shared fields as a query string, leaving out empty values. If appid is empty, the
     * result starts with '&'. Example: "appid=A&email=b&version=2". Only email and name are
     * URL-encoded; the other values are appended as stored.
     */
    public static String getCommunalParams(Context cxt) {
        StringBuilder sb = new StringBuilder();
        UserInfo userInfo = SDKPreference.getUserInfo(cxt);
        if (!TextUtils.isEmpty(userInfo.getAppId())) {
            sb.append("appid=").append(userInfo.getAppId());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            sb.append("&email=").append(URLEncoder.encode(userInfo.getEmail()));
        }
        if (!TextUtils.isEmpty(userInfo.getDeviceToken())) {
            sb.append("&device_token=").append(userInfo.getDeviceToken());
        }
        // version is added whatever the stored values hold, so the result is never empty.
        sb.append("&version=2");
        if (!TextUtils.isEmpty(userInfo.getName())) {
            sb.append("&name=").append(URLEncoder.encode(userInfo.getName()));
        }
        return sb.toString();
    }

    /**
     * Holds the same fields as getCommunalParams but unencoded, since Volley's form encoder
     * encodes them. A TreeMap keeps the keys in alphabetical order, for example appid, email,
     * name, version.
     */
    public static Map<String, String> getPostParams(Context cxt) {
        UserInfo userInfo = SDKPreference.getUserInfo(cxt);
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userInfo.getAppId())) {
            map.put("appid", userInfo.getAppId());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            map.put("email", userInfo.getEmail());
        }
        if (!TextUtils.isEmpty(userInfo.getDeviceToken())) {
            map.put("device_token", userInfo.getDeviceToken());
        }
        if (!TextUtils.isEmpty(userInfo.getName())) {
            map.put("name", userInfo.getName());
        }
        // Always present, so the map has at least one entry even when nothing is stored.
        map.put("version", "2");
        return map;
    }
}
