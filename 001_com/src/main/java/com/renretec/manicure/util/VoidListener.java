/*
 * No-argument callback; BoolEventHub.trigger calls the single instance set on it.
 */
package com.renretec.manicure.util;

public interface VoidListener {
	void onTriggered();
}
