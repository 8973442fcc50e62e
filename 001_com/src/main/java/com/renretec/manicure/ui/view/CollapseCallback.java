/*
 * Callback contract with one no-argument collapse notification.
 */
package com.renretec.manicure.ui.view;

public interface CollapseCallback {

    void onCollapsed();

}
