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
        // With no tags left, the empty view is shown. Otherwise the tag is removed from stored
        // history.
        if (activity.userTags.size() == 0) {
            activity.userTagAdapter.showEmpty();
        } else {
            activity.searchHistory.removeHistory(activity.userTags.get(position), SearchType.user);
            // userTags is replaced by the reloaded history, so later positions index the refreshed
            // list.
            activity.userTags = activity.searchHistory.getHistory(SearchType.user);
            activity.userTagAdapter.setTags(activity.userTags);
        }
    }
}
