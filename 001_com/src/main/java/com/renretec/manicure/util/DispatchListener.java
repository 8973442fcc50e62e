/*
 * Receives each event sent through EventDispatcher, as an int code plus any parameters.
 */
package com.renretec.manicure.util;

public interface DispatchListener {
    void onEvent(int event, Object... params);
}
