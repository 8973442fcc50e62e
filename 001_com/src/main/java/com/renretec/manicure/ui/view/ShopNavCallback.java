/*
 * Receives which of the four shop sections was picked in the shop header's navigation.
 */
package com.renretec.manicure.ui.view;

public interface ShopNavCallback {
    void onNavCommentSelected();

    void onNavHomeSelected();

    void onNavInfoSelected();

    void onNavWorkSelected();
}
