/*
 * Background task that fills its UserInfoManager's apiVersions map from the bundled api_ver.json
 * asset, one string per top-level key, then sets the static dataLoaded flag that getApiVersions
 * waits on.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.LehoApplication;

import java.util.Iterator;

import org.json.JSONObject;

class ApiVersionLoader implements Runnable {
    final UserInfoManager owner;

    ApiVersionLoader(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String content = AssetLoader.readAssetText(LehoApplication.getInstance(), "api_ver.json");
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                owner.apiVersions.put(key, jsonObject.optString(key));
            }

            UserInfoManager.dataLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the map is cleared and a fresh loader thread is started, up to three
            // retries; after that the flag is set anyway so waiting callers return with whatever
            // entries were added before the last failure.
            if (owner.retryCount < 3) {
                owner.retryCount++;
                owner.apiVersions.clear();
                owner.loadApiVersions();
            } else {
                UserInfoManager.dataLoaded = true;
            }

        }
    }
}
