/*
 * Outcome of a WatermarkSaver save, delivered on the saver's handler thread.
 */
package com.renretec.manicure.net;

public interface SaveCallback {

    /**
     * 保存成功
     */
    void onSaved();

    /**
     * 保存失败
     */
    void onFailed();
}
