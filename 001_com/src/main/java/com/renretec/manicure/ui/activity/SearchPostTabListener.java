/*
 * Applies a chosen sort option on the post result screen: the order label shows the option's text,
 * sortType follows the choice, and the list is cleared and reloaded from page 0.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ParamSelectListener;

class SearchPostTabListener implements ParamSelectListener {

    final SearchPostResultActivity activity;
    
    SearchPostTabListener(SearchPostResultActivity context) {
        this.activity = context;
    }
    
    @Override
    public void onParamSelected(int position) {
       // A position equal to the number of sort options is ignored, so nothing is relabelled or
       // reloaded.
       if(position != activity.sortOptions.length) {
            activity.orderArrow.setText(activity.sortOptions[position]);
            // Positions other than 0 and 1 still relabel and reload but keep the previous
            // sortType.
            switch(position) {
                case 0:
                    activity.sortType = 0;
                    break;
                case 1:
                    activity.sortType = 1;
                    break;
            }
            
            //reload content
            activity.progressView.showLoading();
            activity.adapter.clearItems();
            activity.pageIndex = 0;
            activity.loadPage(activity.getSearchKeyword(), activity.pageIndex);
        }
    }
}
