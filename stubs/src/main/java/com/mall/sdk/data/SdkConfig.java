// Stand-in for the mall web SDK's SdkConfig.
package com.mall.sdk.data;

public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    /** What the SDK adds to the web view's user agent. */
    public final String userAgent = "MallSDK/1.0";

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
