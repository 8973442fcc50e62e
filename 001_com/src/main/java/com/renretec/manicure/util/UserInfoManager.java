/*
 * Process-wide singleton that keeps the stored user-info string in ConstantDao and a map of API
 * versions filled in the background. loadApiVersions starts an ApiVersionLoader thread that writes
 * apiVersions and sets dataLoaded. getApiVersions polls that flag, so loadApiVersions must be
 * called first or the caller waits until something else sets it.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.storage.ConstantDao;

import java.util.HashMap;
import java.util.Map;

public class UserInfoManager {

    public static volatile boolean dataLoaded;
    private static UserInfoManager instance;

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized UserInfoManager getInstance() {
        if (null == instance) {
            instance = new UserInfoManager();
        }

        return instance;
    }

    /**
     * Package-private so ApiVersionLoader can count its retries and fill the map directly.
     */
    int retryCount = 0;
    Map<String, String> apiVersions = new HashMap<String, String>();

    private UserInfoManager() {
    }
    
    public void setUserInfoUrl(Context context , String userInfoUrl){
        // A null or empty value deletes the stored entry instead of saving an empty string.
        if(TextUtils.isEmpty(userInfoUrl)){
            ConstantDao.getInstance(LehoApplication.getInstance()).remove("get_user_info_url");
        }else{
            ConstantDao.getInstance(LehoApplication.getInstance()).put("get_user_info_url", userInfoUrl);
        }
        
    }
    public UserInfoEntity getUserInfo(){
        UserInfoEntity user = new UserInfoEntity(ConstantDao.getInstance(LehoApplication.getInstance()).get("get_user_info_url"));
        // Returns null when the entity built from the stored value has an empty userId.
        if(user == null || TextUtils.isEmpty(user.userId)){
            return null;
        }
        return user ;
    }
    public  String getUserInfoUrl(){
       return ConstantDao.getInstance(LehoApplication.getInstance()).get("get_user_info_url");
    }

    public void loadApiVersions() {
        Thread t = new Thread(new ApiVersionLoader(this));
        t.start();
    }

    // Blocks until the background loader has finished
    public Map<String, String> getApiVersions() {
        // Checks every 50 ms; an interrupt is swallowed and waiting continues. The returned map is
        // the same one the loader writes to.
        while (!dataLoaded) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }

        return apiVersions;
    }

}
