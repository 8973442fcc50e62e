// Stand-in for the WeChat SDK's WXMediaMessage (nothing is ever sent to WeChat here).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
    }
}
