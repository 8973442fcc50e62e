/*
 * Receives each key and value that ObserverRegistry.notifyObservers sends.
 */
package com.renretec.manicure.util;

public interface RegistryObserver {
	public void onEvent(String key, int value);
}
