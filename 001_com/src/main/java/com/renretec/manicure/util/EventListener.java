/*
 * Receives the argument array passed to EventHub.dispatchEvent(Object...), unchanged.
 */
package com.renretec.manicure.util;

public interface EventListener {

    void onEvent(Object... data);
}
