/*
 * Empty marker type; ListenerRegistry2 stores instances of it.
 */
package com.renretec.manicure.util;

public interface Listener {
}
