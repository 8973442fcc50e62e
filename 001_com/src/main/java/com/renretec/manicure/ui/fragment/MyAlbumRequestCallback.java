/*
 * Drives the album screen's waterfall list through one request. At the start it turns off
 * pull-to-load, ends any refresh and shows a waiting message if the adapter is empty. On a result
 * it parses the response and lets the error handler check the code. A non-empty album list fills
 * the adapter, marks the refresh time and saves the response under its url; an empty one clears
 * the list and shows a no-record message.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.AlbumEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ResultCallback;

final class MyAlbumRequestCallback extends ResultCallback {
    
    /**
     * Holds the last parsed response, which each result replaces.
     */
    private AlbumEntity albumEntity;
    final MyAlbumFragment fragment;
    
    MyAlbumRequestCallback(MyAlbumFragment frag) {
        fragment = frag;
    }
    
    @Override
    public void onStart() {
        fragment.waterfallListView.setPullLoadEnable(false);
        fragment.waterfallListView.finishRefresh();
        if (fragment.albumAdapter.getCount() == 0) {
            fragment.listContainer.showMessageWithIcon(fragment.getString(R.string.wait_a_moment), R.drawable.ic_cat_empty);
        }
    }
    
    @Override
    public void onResult(String content, String url) {
        fragment.waterfallListView.setPullLoadEnable(false);
        albumEntity = new AlbumEntity(content);
        // When the error handler returns false, the list stays as onStart left it.
        if (ErrorHandler.handleErrorCode(fragment.activity, albumEntity.code, albumEntity.message)) {
            if (albumEntity.albumList != null && albumEntity.albumList.size() != 0) {
                RefreshTimePrefs.markRefreshed(fragment.activity, MyAlbumFragment.TAG);
                fragment.albumAdapter.setItems(albumEntity.albumList);
                // The raw content is saved under the request url only after the adapter has been
                // filled.
                ImageHelper.save(fragment.activity, url, content);
            } else {
                fragment.waterfallListView.finishRefresh();
                if (fragment.albumAdapter.getCount() != 0) {
                    fragment.albumAdapter.clearItems();
                }
                fragment.listContainer.showMessageWithIcon(fragment.getString(R.string.no_record), R.drawable.ic_cat_empty);
            }
        }
    }
}
