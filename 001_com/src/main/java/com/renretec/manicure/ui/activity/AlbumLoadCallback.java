/*
 * Handles the album list request for MyAlbumActivity. onStart turns off load-more, ends any
 * refresh, and shows an empty-collection message while the adapter holds nothing. onResult parses
 * the response into an AlbumEntity and, when the error check passes, either fills the adapter or
 * clears it and shows a no-collection message.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.AlbumEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.R;

final class AlbumLoadCallback extends ResultCallback {
    final MyAlbumActivity activity;

    AlbumLoadCallback(MyAlbumActivity foo) {
        activity = foo;
    }

    private AlbumEntity entity;

    @Override
    public void onStart() {
        activity.listView.setPullLoadEnable(false);
        activity.listView.finishRefresh();
        if (activity.adapter.getCount() == 0) {
            activity.container.showMessageWithIcon(activity.getString(R.string.you_no_collect), R.drawable.ic_cat_empty);
        }
    }

    @Override
    public void onResult(String responseString, String url) {
        activity.listView.setPullLoadEnable(false);
        entity = new AlbumEntity(responseString);
        // If handleErrorCode returns false, handling stops here and the list stays as it was.
        if (!ErrorHandler.handleErrorCode(activity, entity.code, entity.message)) {
            return;
        }
        // A non-empty list records the refresh time under the activity's TAG and saves the raw
        // response through ImageHelper, keyed by the request URL.
        if (entity.albumList != null && entity.albumList.size() != 0) {
            RefreshTimePrefs.markRefreshed(activity, MyAlbumActivity.TAG);
            activity.adapter.setItems(entity.albumList);
            ImageHelper.save(activity, url, responseString);
        } else {
            activity.listView.finishRefresh();
            if (activity.adapter.getCount() != 0) {
                activity.adapter.clearItems();
            }
            activity.container.showMessageWithIcon(activity.getString(R.string.no_collect), R.drawable.ic_cat_empty);
        }

    }

}
