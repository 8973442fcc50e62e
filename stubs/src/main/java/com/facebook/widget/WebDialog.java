// Stand-in for the Facebook SDK's WebDialog: the feed dialog cannot post, so it answers with an error.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }

    private final OnCompleteListener listener;

    WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Facebook SDK's feed dialog, show displays nothing here and at once passes the
     * listener an error.
     */
    public void show() {
        if (listener != null) {
            listener.onComplete(null, new FacebookException("Facebook not available"));
        }
    }
}
