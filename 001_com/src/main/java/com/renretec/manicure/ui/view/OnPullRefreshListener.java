/*
 * Listener with one onRefresh callback that takes no arguments.
 */
package com.renretec.manicure.ui.view;

public interface OnPullRefreshListener {
    void onRefresh();
}
