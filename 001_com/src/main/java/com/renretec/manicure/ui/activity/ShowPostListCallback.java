/*
 * Result callback that loads pages of show posts into the activity's waterfall list, with the
 * activity's pageIndex counting pages. Page 0 replaces the adapter items and later pages append to
 * them. An empty response stops further loading and, on page 0, shows the empty message. After
 * each non-empty page, pageIndex is increased and the raw response is passed with its url to
 * ImageHelper.save.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.R;

final class ShowPostListCallback extends ResultCallback {
    /**
     * Holds the most recently parsed response.
     */
    private PostEntity post;
    final MyShowActivity activity;

    ShowPostListCallback(MyShowActivity myShowActivity) {
        this.activity = myShowActivity;
    }

    @Override
    public void onStart() {
        // Shows the empty message before the request if nothing has been loaded yet.
        if (this.activity.pageIndex == 0 && this.activity.showAdapter.getCount() == 0) {
            this.activity.refreshContainer.showMessageWithIcon(this.activity.getString(R.string.no_show), R.drawable.ic_cat_empty);
        }
    }

    @Override
    public void onResult(String result, String url) {
        this.post = new PostEntity(result);
        if (ErrorHandler.handleErrorCode(this.activity, this.post.code, this.post.message)) {
            // A null list and an empty list are treated the same.
            if (this.post.postList == null || this.post.postList.size() == 0) {
                this.activity.waterfallListView.setFooterNoMore();
                if (this.activity.pageIndex == 0) {
                    if (this.activity.showAdapter.getCount() != 0) {
                        this.activity.showAdapter.clearItems();
                    }
                    this.activity.refreshContainer.showMessageWithIcon(this.activity.getString(R.string.no_show), R.drawable.ic_cat_empty);
                    return;
                }
                return;
            }
            this.activity.waterfallListView.setPullLoadEnable(true);
            if (this.activity.pageIndex == 0) {
                // For example, a first page of 4 posts is shown, pull loading is turned off, and
                // pageIndex becomes 1.
                if (this.post.postList.size() <= 5) {
                    this.activity.waterfallListView.setPullLoadEnable(false);
                }
                RefreshTimePrefs.markRefreshed(this.activity, MyShowActivity.logTag);
                this.activity.showAdapter.setItems(this.post.postList);
            } else {
                this.activity.showAdapter.appendItems(this.post.postList);
            }
            // Raised only after a non-empty successful page, so pageIndex 0 always means the first
            // page is still to be shown.
            this.activity.pageIndex++;
            ImageHelper.save(this.activity, url, result);
        }
    }
}
