/*
 * Callback with no arguments that its user invokes when some work finishes.
 */
package com.renretec.manicure.listener;

public interface OnFinishedListener {
    void onFinished();
}
