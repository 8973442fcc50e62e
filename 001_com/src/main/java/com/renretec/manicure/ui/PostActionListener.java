/*
 * Callbacks for a post being deleted, edited, selected or shared, each given the activity
 * involved.
 */
package com.renretec.manicure.ui;

public interface PostActionListener {

	void onDeleted(LifecycleActivity activity);

	void onEdited(LifecycleActivity activity);

	void onSelected(LifecycleActivity activity);

	void onShared(LifecycleActivity activity);
}
