/*
 * Callback contract with three no-argument notifications for the stages of a pull.
 */
package com.renretec.manicure.ui.view;

public interface PullStateListener {

    void onPullStart();
    
    void onRelease();
    
    void onRefreshStart();
    
}
