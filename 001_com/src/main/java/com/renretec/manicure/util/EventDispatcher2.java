/*
 * Singleton that relays events to at most one listener. Setting a listener replaces the previous
 * one, and dispatch does nothing without a listener.
 */
package com.renretec.manicure.util;

public class EventDispatcher2 {
	private static EventDispatcher2 instance;
	private EventListener2 listener;

	private EventDispatcher2() {

	}

	public static EventDispatcher2 getInstance() {
		if (instance == null) {
			instance = new EventDispatcher2();
		}

		return instance;
	}

	public void setListener(EventListener2 listener) {
		this.listener = listener;
	}

	public void dispatch(Object... args) {
		if (listener != null) {
			listener.onEvent(args);
		}
	}
}
