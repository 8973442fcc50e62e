/*
 * Holds the page url, image url, title and description that a web page supplies for sharing.
 */
package com.renretec.manicure.ui.activity;

class ShareParams {
    String url;
    String imgUrl;
    String title;
    String descContent;

    final ShowNailWebViewActivity activity;

    ShareParams(ShowNailWebViewActivity activity) {
        this.activity = activity;
    }
}
