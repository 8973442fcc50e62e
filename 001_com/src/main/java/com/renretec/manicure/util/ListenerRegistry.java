/*
 * Keeps one process-wide list of IntCallback listeners and passes an int to each of them in the
 * order they were added.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
	private static ListenerRegistry instance;
	private List<IntCallback> listeners;

	private ListenerRegistry() {
		this.listeners = new ArrayList<IntCallback>();
	}

	public static ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		return instance;
	}

	public void notifyListeners(int value) {
		// Listeners must not add or remove themselves during this loop, because it iterates the
		// live list.
		for (IntCallback listener : this.listeners) {
			listener.onIndexChosen(value);
		}
	}

	public void addListener(IntCallback listener) {
		if (listener != null) {
			this.listeners.add(listener);
		}
	}

	public void removeListener(IntCallback listener) {
		if (listener != null) {
			this.listeners.remove(listener);
		}
	}
}
