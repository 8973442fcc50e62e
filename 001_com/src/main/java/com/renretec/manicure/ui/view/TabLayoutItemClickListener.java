/*
 * Switches the tab bar to the clicked tab, whose position is read from its Integer tag, and
 * reports the new title. A click on the already selected tab is ignored unless that tab has an
 * icon, and nothing happens without a tab change listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class TabLayoutItemClickListener implements View.OnClickListener {
    final TabLayoutView tabLayoutView;

    TabLayoutItemClickListener(TabLayoutView tabLayoutView) {
        this.tabLayoutView = tabLayoutView;
    }

    @Override
    public void onClick(View v) {
        int tag = ((Integer) v.getTag()).intValue();
        TabItemView titleview = (TabItemView) v;
        if (this.tabLayoutView.onTabChangeListener != null && (!v.isSelected() || titleview.hasIcon())) {
            this.tabLayoutView.curPosition = tag;
            this.tabLayoutView.setSelectedTab(tag);
            this.tabLayoutView.onTabChangeListener.onTitleChanged(((TabItemView) v).getTitle());
        }
    }
}
