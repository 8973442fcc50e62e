/*
 * Implemented by objects that ReleasableRegistry frees together when releaseAll is called.
 */
package com.renretec.manicure.util;

public interface Releasable {
    void release();
}
