/*
 * Handles the reply to a request for another user's albums on OtherPersonCenterActivity, either
 * filling profileInfoAdapter or showing the album empty state in the header. Both callbacks switch
 * pull-to-load-more off, because albums arrive in a single page. A non-empty reply is cached under
 * its request URL and stamps the refresh time under the activity's TAG. An empty reply removes
 * that cache entry.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.AlbumEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ResultCallback;

final class OtherPersonAlbumCallback extends ResultCallback {
    final OtherPersonCenterActivity activity;

    OtherPersonAlbumCallback(OtherPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Before the reply arrives, the refresh indicator is stopped. The empty hint appears only
        // if the list has nothing on screen.
        this.activity.waterfallListView.setPullLoadEnable(false);
        this.activity.waterfallListView.finishRefresh();
        if (this.activity.profileInfoAdapter.getCount() == 0) {
            this.activity.headerView.showAlbumEmpty();
        }
    }

    @Override
    public void onResult(String resultStr, String urlStr) {
        this.activity.waterfallListView.setPullLoadEnable(false);
        this.activity.selectedAlbum = new AlbumEntity(resultStr);
        // If handleErrorCode returns false, handling ends here and the adapter, header and cache
        // stay as they were.
        if (!ErrorHandler.handleErrorCode(this.activity, this.activity.selectedAlbum.code, activity.selectedAlbum.message)) {
            return;
        }
        if ((this.activity.selectedAlbum.albumList == null)
                || (this.activity.selectedAlbum.albumList.size() == 0)) {
            // An empty reply first clears albums left from an earlier load, so the empty hint
            // never sits over stale items.
            if (this.activity.profileInfoAdapter.getCount() != 0) {
                this.activity.profileInfoAdapter.clearItems();
            }
            this.activity.headerView.showAlbumEmpty();
            this.activity.waterfallListView.finishRefresh();
            this.activity.waterfallListView.setPullLoadEnable(false);
            // The cache is cleared under the request URL, the same key the else branch caches
            // under.
            ImageHelper.remove(this.activity, urlStr);
        } else {
            this.activity.headerView.hideEmpty();
            RefreshTimePrefs.markRefreshed(this.activity, OtherPersonCenterActivity.TAG);
            this.activity.profileInfoAdapter.setItems(this.activity.selectedAlbum.albumList);
            ImageHelper.save(this.activity, urlStr, resultStr);
        }

    }
}
