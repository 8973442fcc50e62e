/*
 * Told whether CreatePostDialog's create request succeeded or failed.
 */
package com.renretec.manicure.ui.view;

public interface CreatePostListener {
    void onPostSuccess();

    void onPostFailure();
}
