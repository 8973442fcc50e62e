/*
 * Holds one recommended app's name, introduction, icon and url, parsed from a JSON object;
 * AppRecommendEntity builds one for each array element.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class AppRecommend implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appName;
    public String appIntroduction;
    public String appIcon;
    public String appUrl;

    public AppRecommend() {
    }

    /**
     * A null object returns at once, and any key that is absent or null leaves its field null,
     * just as the no-argument constructor does.
     */
    public AppRecommend(JSONObject json) {
        if (json == null) {
            return;
        }

        if (!json.isNull("app_name")) {
            appName = json.optString("app_name");
        }

        if (!json.isNull("app_introduction")) {
            appIntroduction = json.optString("app_introduction");
        }

        if (!json.isNull("app_icon")) {
            appIcon = json.optString("app_icon");
        }

        if (!json.isNull("app_url")) {
            appUrl = json.optString("app_url");
        }

    }
}
