/*
 * Callback contract with three no-argument notifications for pull and refresh stages.
 */
package com.renretec.manicure.ui.view;

public interface RefreshStateListener {

    void onPullStart();
    
    void onPullEnd();
    
    void onRefreshFinished();
}
