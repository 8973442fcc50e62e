package com.renretec.manicure.util;

import java.util.ArrayList;

public class ListenerRegistry3 {
	
    public static ListenerRegistry3 instance;

    private ArrayList<ResultListener> listeners;

    private ListenerRegistry3() {
        listeners = new ArrayList<ResultListener>();
    }

    public static synchronized ListenerRegistry3 getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry3();
        }
        return instance;
    }

    public void addListener(ResultListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(KeyValue obj) {
    	   Logger.log(listeners.size()+"size");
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
