/*
 * Receives the arguments passed to EventDispatcher2.dispatch, as one array.
 */
package com.renretec.manicure.util;

public interface EventListener2 {
	public void onEvent(Object... args);
}
