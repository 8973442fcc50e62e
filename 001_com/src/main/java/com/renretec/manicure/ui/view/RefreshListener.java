/*
 * Marker interface with no methods; UserProfileView stores an instance through
 * setOnRefreshListener.
 */
package com.renretec.manicure.ui.view;

public interface RefreshListener {

}
