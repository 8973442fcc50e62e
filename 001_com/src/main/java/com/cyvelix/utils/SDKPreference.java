/*
 * Reads and writes the SDK's values in one private SharedPreferences file named "kf5_sdk", always
 * reached through get. Every write uses commit, so the value is on disk when the call returns. The
 * readers build fresh UserInfo or IMUser objects field by field, using null defaults. clear wipes
 * every key at once, including the login flag and the parameter hash.
 */
package com.cyvelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvelix.init.UserInfo;
import com.cyvelix.model.IMUser;

/**
 * The SDK's stored state: the signed-in user, the outcome of the last init, the chat user and the
 * MD5 of the last custom chat parameters.
 */
public class SDKPreference {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("kf5_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Removes all keys, so afterwards isLoginSuccess gives false, getFailureInfo gives an empty
     * string and the other getters give null fields.
     */
    public static void clear(Context context) {
        get(context).edit().clear().commit();
    }

    public static void saveUserInfo(UserInfo userInfo, Context context) {
        get(context).edit().putString("sdk_name", userInfo.getSdkName()).putString("appid", userInfo.getAppId())
                .putString("device_token", userInfo.getDeviceToken()).putString("email", userInfo.getEmail())
                .putString("name", userInfo.getName()).putString("help_address", userInfo.getHelpAddress()).commit();
    }

    /**
     * A user never saved comes back as a non-null UserInfo whose fields are all null.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences sp = get(context);
        UserInfo userInfo = new UserInfo();
        userInfo.setSdkName(sp.getString("sdk_name", null));
        userInfo.setAppId(sp.getString("appid", null));
        userInfo.setDeviceToken(sp.getString("device_token", null));
        userInfo.setEmail(sp.getString("email", null));
        userInfo.setName(sp.getString("name", null));
        userInfo.setHelpAddress(sp.getString("help_address", null));
        return userInfo;
    }

    public static void setLoginSuccess(boolean success, Context context) {
        get(context).edit().putBoolean("login_success", success).commit();
    }

    public static boolean isLoginSuccess(Context context) {
        // Defaults to false, so a fresh install counts as not logged in.
        return get(context).getBoolean("login_success", false);
    }

    public static void saveFailureInfo(String message, Context context) {
        get(context).edit().putString("failure_info", message).commit();
    }

    public static String getFailureInfo(Context context) {
        return get(context).getString("failure_info", "");
    }

    /**
     * Missing im_ keys leave the matching IMUser fields null.
     */
    public static IMUser getIMUserInfo(Context context) {
        SharedPreferences sp = get(context);
        IMUser imUser = new IMUser();
        imUser.setAppid(sp.getString("im_appid", null));
        imUser.setkChatId(sp.getString("im_kchatid", null));
        imUser.setKf5UserId(sp.getString("im_kf5_user_id", null));
        return imUser;
    }

    /**
     * Keeps a hash, not the parameters themselves; getUserPrams returns null until one is saved.
     */
    public static void saveUserPrams(Context context, String md5) {
        get(context).edit().putString("user_params_md5", md5).commit();
    }

    public static String getUserPrams(Context context) {
        return get(context).getString("user_params_md5", null);
    }
}
