/*
 * Implements the PostActionListener callbacks as empty methods, so a subclass overrides only the
 * lifecycle notifications it needs.
 */
package com.renretec.manicure.ui;

public class ActivityObserverAdapter implements PostActionListener {

	@Override
	public void onSelected(LifecycleActivity activity) {

	}

	@Override
	public void onDeleted(LifecycleActivity activity) {

	}

	@Override
	public void onEdited(LifecycleActivity activity) {

	}

	@Override
	public void onShared(LifecycleActivity activity) {

	}

}
