/*
 * Receives each index sent by EventHub.notifyIndexChanged or dispatchEvent(int), in registration
 * order.
 */
package com.renretec.manicure.util;

public interface IndexListener {

    void onIndexChanged(int index);
}
