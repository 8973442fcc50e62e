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
        if (activity.keywords.size() == 0)
            activity.historyView.showEmpty();
        else
        {
            String word = (String) activity.keywords.get(index);
            activity.historyStore.remove(word, SearchType.beauty_post);
            activity.keywords = activity.historyStore.getAll(SearchType.beauty_post);
            activity.historyView.setKeywords(activity.keywords);
        }
    }
}
