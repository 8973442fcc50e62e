/*
 * Keeps one process-wide list of OnFinishedListener, created on first getInstance, which is
 * synchronized. Null listeners are ignored. Duplicates are kept, so a listener added twice is
 * notified twice. removeListener drops only the first equal entry.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;

import com.renretec.manicure.listener.OnFinishedListener;

public class ListenerManager {
	private static ListenerManager instance = null;

	private ArrayList<OnFinishedListener> listeners = null;

	private ListenerManager() {
		listeners = new ArrayList<OnFinishedListener>();
	}

	public static synchronized ListenerManager getInstance() {
		if (instance == null) {
			instance = new ListenerManager();
		}
		return instance;
	}

	public void addListener(OnFinishedListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/* 通知所有的监听器 */
	public void notifyListeners() {
		// Listeners are called in the order they were added. None of them may add or remove a
		// listener during the loop, or the iterator throws ConcurrentModificationException.
		for (OnFinishedListener listener : listeners) {
			listener.onFinished();
		}
	}

	public void removeListener(OnFinishedListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}
}
