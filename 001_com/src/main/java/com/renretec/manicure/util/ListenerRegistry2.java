/*
 * Singleton list of Listener objects that supports only adding and removing. Null is ignored by
 * both calls, and remove drops only the first equal entry.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry2 {
	private List<Listener> listeners;

	private ListenerRegistry2() {
		listeners = new ArrayList<Listener>();
	}

	private static ListenerRegistry2 instance;

	public static ListenerRegistry2 getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry2();
		}
		return instance;
	}

	public void addListener(Listener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(Listener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

}
