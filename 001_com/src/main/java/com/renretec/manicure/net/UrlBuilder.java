/*
 * Static helpers that build server URLs by plain string concatenation; arguments are inserted
 * exactly as given, without encoding.
 */
package com.renretec.manicure.net;

import com.renretec.manicure.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UrlBuilder {

    public static String homeUrl = "http://m.manicure.example/_template/index.html";

    public static String buildGroupDetailUrl(String id) {
        return "http://m.manicure.example/GroupPurchase/groupdetails.html?id="+id+"&type=1";
    }


    /**
     * Returns baseUrl unchanged for null or empty params. Otherwise it appends a '/' if missing,
     * then key=value pairs joined by '&', with keys ordered by StringUtils.getNameComparator and
     * no '?' added. Example: a base of .../api with {id=7} gives .../api/id=7, and a null value is
     * written as the text null.
     */
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return baseUrl;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        if (!baseUrl.endsWith("/")) {
            builder.append("/");
        }
        List<String> keys = new ArrayList<String>();
        try {
            for (String key : params.keySet()) {
                keys.add(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(keys, StringUtils.getNameComparator());
        for (String key : keys) {
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        // Drops the trailing '&' left by the loop; params is non-empty at this point, so at least
        // one pair was written.
        builder.deleteCharAt(builder.toString().length() - 1);
        return builder.toString();
    }

    public static String buildTagUrl(String id) {
        return "http://st.manicure.example/mashow/tags/" + id;
    }

}
