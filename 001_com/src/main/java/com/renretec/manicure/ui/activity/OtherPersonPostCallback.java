/*
 * Handles one page of another user's posts on OtherPersonCenterActivity, paged by the activity's
 * pageIndex. Page 0 replaces postAdapter's items and later pages append to them. pageIndex
 * advances only after a non-empty page, so after an empty reply the next request asks for the same
 * page again. Each non-empty page is cached under its own request URL, and page 0 also stamps the
 * refresh time.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ResultCallback;

final class OtherPersonPostCallback extends ResultCallback {
    final OtherPersonCenterActivity activity;
    /**
     * URL of the latest reply, kept so showEmptyState can remove the cache entry saved under it.
     */
    private String resultUrl;

    OtherPersonPostCallback(OtherPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The empty hint is shown early only for a first page with nothing on screen, so it never
        // flashes while paging.
        if ((this.activity.pageIndex == 0) && (this.activity.postAdapter.getCount() == 0)) {
            this.activity.headerView.showPostEmpty();
            this.activity.waterfallListView.finishRefresh();
        }
    }

    @Override
    public void onResult(String resultStr, String urlStr) {
        this.resultUrl = urlStr;
        this.activity.selectedPost = new PostEntity(resultStr);
        if (!ErrorHandler.handleErrorCode(this.activity, this.activity.selectedPost.code, this.activity.selectedPost.message)) {
            return;
        }
        if ((this.activity.selectedPost.postList == null)
                || (this.activity.selectedPost.postList.size() == 0)) {
            // An empty page ends paging. Only an empty first page also clears the list and shows
            // the empty state.
            this.activity.waterfallListView.finishRefresh();
            this.activity.waterfallListView.setPullLoadEnable(false);
            if (this.activity.pageIndex == 0) {
                showEmptyState();
            }

        } else {
            this.activity.waterfallListView.setPullLoadEnable(true);
            this.activity.headerView.hideEmpty();
            if (this.activity.pageIndex == 0) {
                // A first page of five or fewer posts turns load-more off again: 5 posts allow no
                // further page, while 6 leave it on.
                if (this.activity.selectedPost.postList.size() <= 5) {
                    this.activity.waterfallListView.setPullLoadEnable(false);
                }

                RefreshTimePrefs.markRefreshed(this.activity, OtherPersonCenterActivity.TAG);
                this.activity.postAdapter.setItems(this.activity.selectedPost.postList);
            } else {
                this.activity.postAdapter.appendItems(this.activity.selectedPost.postList);
            }
            this.activity.pageIndex += 1;
            ImageHelper.save(this.activity, urlStr, resultStr);
        }
    }

    private void showEmptyState() {
        if (this.activity.postAdapter.getCount() != 0) {
            this.activity.postAdapter.clearItems();
        }
        this.activity.headerView.showPostEmpty();
        this.activity.waterfallListView.finishRefresh();
        this.activity.waterfallListView.setPullLoadEnable(false);
        // The cache is cleared under the request URL, the same key it was saved under.
        ImageHelper.remove(this.activity, this.resultUrl);
    }
}
