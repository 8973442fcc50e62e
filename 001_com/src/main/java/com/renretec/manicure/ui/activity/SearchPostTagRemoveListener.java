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
        // With no tags left, the empty view is shown. Otherwise the tag is removed from stored
        // history.
        if (activity.postTags.size() == 0) {
            activity.postTagAdapter.showEmpty();
        } else {
            activity.searchHistory.removeHistory(activity.postTags.get(position), SearchType.post);
            // postTags is replaced by the reloaded history, so later positions index the refreshed
            // list.
            activity.postTags = activity.searchHistory.getHistory(SearchType.post);
            activity.postTagAdapter.setTags(activity.postTags);
        }
    }
}
