/*
 * Singleton hub that passes a boolean to every registered BoolListener in the order they were
 * added, and fires one optional VoidListener on trigger.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;
import java.util.List;

public class BoolEventHub {

	private VoidListener voidListener;
	private List<BoolListener> listeners;

	private BoolEventHub() {
		listeners = new ArrayList<BoolListener>();
	}

	private static BoolEventHub instance;

	public static BoolEventHub getInstance() {
		if (instance == null) {
			instance = new BoolEventHub();
		}
		return instance;
	}

	public void addListener(BoolListener listener) {
		// Null is ignored; a listener added twice is called twice per dispatch.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void setVoidListener(VoidListener listener) {
		// Replaces any earlier listener; null makes trigger do nothing.
		this.voidListener = listener;
	}

	public void dispatch(boolean newValue) {
		for (BoolListener listener : listeners) {
			listener.onToggled(newValue);
		}
	}

	public void trigger() {
		if (this.voidListener != null) {
			this.voidListener.onTriggered();
		}
	}

	public void removeListener(BoolListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

}
