// Stand-in for the Youzan web SDK's chrome client under its shortened name com.c.a.d.c.c: a page's file input opens
// the picker through a(intent, requestCode).
package com.c.a.d.c;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mall.sdk.util.RequestCodes;

public abstract class c extends WebChromeClient {

    final int fileRequestCode = RequestCodes.next();
    private ValueCallback<Uri[]> filePathCallback;

    /** startActivityForResult */
    public abstract void a(Intent intent, int requestCode);

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        a(params.createIntent(), fileRequestCode);
        return true;
    }

    void deliverFile(Intent data) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(data == null || data.getData() == null ? null : new Uri[] {data.getData()});
            filePathCallback = null;
        }
    }
}
