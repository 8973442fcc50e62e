/*
 * Callback contract with one no-argument method returning nothing.
 */
package com.renretec.manicure.ui.view;

public interface ActionCallback {

    void onAction();

}
