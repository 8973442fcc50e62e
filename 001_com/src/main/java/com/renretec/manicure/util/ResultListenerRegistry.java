/*
 * Keeps a process-wide list of result listeners and calls onResult on each one, in the order they
 * were added, with the KeyValue given to notifyListeners.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;

public class ResultListenerRegistry {
	
    public static ResultListenerRegistry instance;

    private ArrayList<ResultListener> listeners;

    private ResultListenerRegistry() {
        listeners = new ArrayList<ResultListener>();
    }

    public static synchronized ResultListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ResultListenerRegistry();
        }
        return instance;
    }

    /**
     * Nulls are ignored. The same listener added twice is called twice and needs two removals,
     * since remove drops only the first occurrence.
     */
    public void addListener(ResultListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(KeyValue obj) {
    	   Logger.log(listeners.size()+"size");
        // The list is iterated directly, so a listener must not add or remove listeners from
        // inside onResult.
        for (ResultListener listener : listeners) {
            listener.onResult(obj);
        }
    }

    public void removeListener(ResultListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

}
