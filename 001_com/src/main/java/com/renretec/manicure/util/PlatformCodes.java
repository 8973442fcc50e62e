/*
 * Converts between sharing platform names and their numeric code strings in both directions; each
 * known name maps to one code and back, e.g. "qq" to "8" and "8" to "qq".
 */
package com.renretec.manicure.util;

public class PlatformCodes {

    public static boolean enabled = false;

    /**
     * Null, empty and unknown names all give "0". Matching is case-sensitive, so "QQ" also gives
     * "0".
     */
    public static String toPlatformCode(String platformName) {
        if (platformName == null || "".equals(platformName)) {
            return "0";
        }

        if ("baidu".equals(platformName)) {
            return "1";
        }

        if ("sina".equals(platformName)) {
            return "2";
        }

        if ("qq".equals(platformName)) {
            return "8";
        }

        if ("kaixin".equals(platformName)) {
            return "16";
        }

        if ("facebook".equals(platformName)) {
            return "32";
        }

        if ("weixin".equals(platformName)) {
            return "64";
        }

        return "0";
    }

    /**
     * Unknown codes, null among them, return "0", a string that is not one of the names.
     */
    public static String toPlatformName(String code) {
        if ("1".equals(code)) {
            return "baidu";
        }

        if ("2".equals(code)) {
            return "sina";
        }

        if ("8".equals(code)) {
            return "qq";
        }

        if ("16".equals(code)) {
            return "kaixin";
        }

        if ("32".equals(code)) {
            return "facebook";
        }

        if ("64".equals(code)) {
            return "weixin";
        }

        return "0";
    }

}
