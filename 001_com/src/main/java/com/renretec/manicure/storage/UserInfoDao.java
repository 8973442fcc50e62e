/*
 * Keeps the user's profile values in the private SharedPreferences file named account. Each getter
 * reads its key afresh and refreshes the matching field. Each setter updates the field and writes
 * with commit, which completes the write before returning. The fields only cache the last value
 * read or written and are not reset by clearUserInfo, so toString can show stale data.
 */
package com.renretec.manicure.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.renretec.manicure.AccountManager;

public final class UserInfoDao {
    
    private static UserInfoDao instance;

    private String userId;
    
    private int userType;

    private String userName;

    private String userSignature;

    private String userImage;

    private String userStoreName;

    private String userStoreId;

    private boolean payPasswordSet;

    private boolean payPasswordQuestionSet;

    /**
     * Opened once, from the application context, in the private constructor.
     */
    private final SharedPreferences prefs;

    /**
     * Creates one instance lazily, locking on AccountManager's class object, so it shares that
     * lock with any other code synchronizing on it.
     */
    public static UserInfoDao getInstance(Context context) {
        synchronized (AccountManager.class) {
            if (instance == null) {
                // The application context is used so that an Activity passed in is not kept by the
                // singleton.
                instance = new UserInfoDao(context.getApplicationContext());
            }
            return instance;
        }
    }

    private UserInfoDao(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }
    
    public String getUserId() {
        // Null when no id has been stored, or after clearUserInfo.
        userId = prefs.getString("user_id", null);
        return userId;
    }
    
    public void setUserType(int userType) {
        this.userType = userType;
        // commit writes synchronously on the caller's thread, so avoid calling this on the main
        // thread in tight loops.
        prefs.edit().putInt("user_type", userType).commit();
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
        prefs.edit().putString("user_id", userId).commit();
    }

    public void setPayPasswordSet(boolean isSet) {
        this.payPasswordSet = isSet;
        prefs.edit().putBoolean("is_set_pay_password", isSet).commit();
    }

    public int getUserType() {
        // Returns 0 when no type has been stored.
        userType = prefs.getInt("user_type", 0);
        return userType;
    }

    public void setUserStoreId(String userStoreId) {
        this.userStoreId = userStoreId;
        prefs.edit().putString("user_store_id", userStoreId).commit();
    }
    
    public void setPayPasswordQuestionSet(boolean isSet) {
        this.payPasswordQuestionSet = isSet;
        prefs.edit().putBoolean("is_set_pay_password_question", isSet).commit();
    }

    public String getUserStoreId() {
        // Unlike the other string getters this one defaults to an empty string, so a cleared store
        // id reads as empty rather than null.
        userStoreId = prefs.getString("user_store_id", "");
        return userStoreId;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
        prefs.edit().putString("user_name", userName).commit();
    }

    public String getUserName() {
        userName = prefs.getString("user_name", null);
        return userName;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
        prefs.edit().putString("user_signature", userSignature).commit();
    }

    public String getUserSignature() {
        userSignature = prefs.getString("user_signature", null);
        return userSignature;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
        prefs.edit().putString("user_image", userImage).commit();
    }

    public String getUserImage() {
        userImage = prefs.getString("user_image", null);
        return userImage;
    }

    public void setUserStoreName(String userStoreName) {
        this.userStoreName = userStoreName;
        prefs.edit().putString("user_store_name", userStoreName).commit();
    }

    public String getUserStoreName() {
        userStoreName = prefs.getString("user_store_name", null);
        return userStoreName;
    }

    @SuppressLint("CommitPrefEdits")
    public void clearUserInfo() {
        // Every key goes through one editor and a single commit, so they change together. Putting
        // null for a string removes that key, so the getters fall back to their defaults, while
        // the cached fields keep their old values.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_id", null);
        editor.putString("user_name", null);
        editor.putString("user_signature", null);
        editor.putString("user_image", null);
        editor.putString("user_store_name", null);
        editor.putInt("user_type", 0);
        editor.putString("user_store_id", null);
        editor.putBoolean("is_set_pay_password", false);
        editor.putBoolean("is_set_pay_password_question", false);
        editor.putInt("user_type", 0);
        editor.commit();
    }

    @Override
    public String toString() {
        // Reflects the cached fields, not the stored preferences; call the getters first to see
        // current values.
        return "UserInfoDao [mUserId=" + userId + ", mUserNick=" + userName + ", mUserSignature=" + userSignature
                + ", mUserImage=" + userImage + "]";
    }

}
