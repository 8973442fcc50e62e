/*
 * Callback that PullToRefreshBase invokes after a released pull enters the refreshing state.
 */
package com.renretec.manicure.ui.view;

public interface OnRefreshListener {

    void onRefresh();
    
}
