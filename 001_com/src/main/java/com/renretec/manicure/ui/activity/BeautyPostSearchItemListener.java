/*
 * Removes one history keyword from BeautyPostSearchActivity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.adapter.OnItemRemoveListener;

class BeautyPostSearchItemListener implements OnItemRemoveListener
{
    final BeautyPostSearchActivity activity;

    BeautyPostSearchItemListener(BeautyPostSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRemove(int index)
    {
        // With no history left there is nothing to look up at index, so the adapter is just
        // cleared.
        if (activity.history.size() == 0)
            activity.adapter.clearItems();
        else
        {
            String word = activity.history.get(index);
            // After the keyword is deleted from storage, the list is reloaded from storage rather
            // than edited in place, so history and the adapter match what is saved.
            activity.searchHistoryDao.removeByKey(word, SearchType.beauty_post);
            activity.history = activity.searchHistoryDao.getHistory(SearchType.beauty_post);
            activity.adapter.setItems(activity.history);
        }
    }
}
