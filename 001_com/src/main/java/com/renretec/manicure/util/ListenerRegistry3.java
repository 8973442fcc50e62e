package com.renretec.manicure.util;

import java.util.ArrayList;

public class ListenerRegistry3 {
	
    public static ListenerRegistry3 instance;

    private ArrayList<KeyValueListener> listeners;

    private ListenerRegistry3() {
        listeners = new ArrayList<KeyValueListener>();
    }

    public static synchronized ListenerRegistry3 getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry3();
        }
        return instance;
    }

    public void addListener(KeyValueListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(KeyValue obj) {
    	   Logger.log(listeners.size()+"size");
        for (KeyValueListener listener : listeners) {
            listener.onResult(obj);
        }
    }

    public void removeListener(KeyValueListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

}
