/*
 * Removes a post search-history entry from searchHistoryDao by its text, then reloads the post
 * history and hands it to postAdapter.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.adapter.OnItemRemoveListener;

class SearchPostTagRemoveListener implements OnItemRemoveListener {

    final SearchByTypeActivity activity;

    SearchPostTagRemoveListener(SearchByTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(int position) {
        // With an empty history the adapter is only cleared, so get(position) is never called on
        // an empty list.
        if (activity.postHistory.size() == 0) {
            activity.postAdapter.clearItems();
        } else {
            // The entry is removed by its text and by SearchType.post, not by its position.
            activity.searchHistoryDao.removeByKey(activity.postHistory.get(position), SearchType.post);
            // postHistory is replaced by the reloaded history, so later positions index the refreshed
            // list.
            activity.postHistory = activity.searchHistoryDao.getHistory(SearchType.post);
            activity.postAdapter.setItems(activity.postHistory);
        }
    }
}
