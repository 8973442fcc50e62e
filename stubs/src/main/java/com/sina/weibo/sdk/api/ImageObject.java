// Stand-in for the Weibo SDK's ImageObject (nothing is ever sent to Weibo here).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public void setImageObject(Bitmap bitmap) {
    }
}
