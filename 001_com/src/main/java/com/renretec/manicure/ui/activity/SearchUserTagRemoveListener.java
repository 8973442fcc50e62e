/*
 * Removes a user search-history entry from searchHistoryDao by its text, then reloads the user
 * history and hands it to userAdapter.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.adapter.OnItemRemoveListener;

class SearchUserTagRemoveListener implements OnItemRemoveListener {

    final SearchByTypeActivity activity;

    SearchUserTagRemoveListener(SearchByTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(int position) {
        // With an empty history the adapter is only cleared, so get(position) is never called on
        // an empty list.
        if (activity.userHistory.size() == 0) {
            activity.userAdapter.clearItems();
        } else {
            // The entry is removed by its text and by SearchType.user, not by its position.
            activity.searchHistoryDao.removeByKey(activity.userHistory.get(position), SearchType.user);
            // userHistory is replaced by the reloaded history, so later positions index the refreshed
            // list.
            activity.userHistory = activity.searchHistoryDao.getHistory(SearchType.user);
            activity.userAdapter.setItems(activity.userHistory);
        }
    }
}
