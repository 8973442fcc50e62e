/*
 * Keeps one lazily created list of RegistryObserver. notifyObservers passes the key and value to
 * each observer in the order they were added. Null observers are skipped and duplicates are called
 * once per add. clearObservers removes every observer.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry {
	private static ObserverRegistry instance;
	
	private List<RegistryObserver> observers;
	
	private ObserverRegistry() {
		observers = new ArrayList<RegistryObserver>();
	}
	
	public static ObserverRegistry getInstance() {
		if (instance == null) {
			instance = new ObserverRegistry();
		}
		return instance;
	}
	
	public void addObserver(RegistryObserver observer) {
		if (observer != null) {
			observers.add(observer);
		}
	}
	
	public void notifyObservers(String key, int value) {
		for (RegistryObserver observer : observers) {
			observer.onEvent(key, value);
		}
	}
	
	public void clearObservers() {
		observers.clear();
	}
}
