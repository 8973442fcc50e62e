/*
 * Single-method contract for objects that can be told to refresh themselves.
 */
package com.renretec.manicure.ui.view;

public interface Refreshable {

	void refresh();
}
