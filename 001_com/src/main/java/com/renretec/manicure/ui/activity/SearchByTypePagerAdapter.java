/*
 * Supplies the pager's pages from list views the activity already holds, rather than inflating new
 * ones. The page count follows tabButtons; position 0 is postList, 1 is userList.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SearchByTypePagerAdapter extends PagerAdapter {

    final SearchByTypeActivity activity;
    SearchByTypePagerAdapter(SearchByTypeActivity context){
        this.activity = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((View) object).destroyDrawingCache();
        // instantiateItem adds these same view objects again, so they must be detached here, or
        // adding a view that still has a parent would fail.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.tabButtons.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are destroyed and rebuilt.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch(position){
            case 0:
                container.addView(activity.postList);
                return activity.postList;
            case 1:
                container.addView(activity.userList);
                return activity.userList;
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
