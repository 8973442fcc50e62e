/*
 * Process-wide singleton that forwards an int event and its parameters to every registered
 * listener, in the order they were added, on the caller's thread.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

    private static EventDispatcher instance;

    private EventDispatcher() {

    }

    private List<DispatchListener> listeners = new ArrayList<DispatchListener>();

    public synchronized static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }

        return instance;
    }

    /**
     * Iterates the live list with for-each, so a listener must not add or remove listeners inside
     * onEvent, or the iterator throws ConcurrentModificationException.
     */
    public void dispatch(int event, Object... params) {
        for (DispatchListener l : listeners) {
            l.onEvent(event, params);
        }
    }

    /**
     * There is no duplicate check. A listener added twice gets every event twice.
     */
    public void addListener(DispatchListener l) {
        listeners.add(l);
    }

    public void removeListener(DispatchListener l) {
        listeners.remove(l);
    }
}
