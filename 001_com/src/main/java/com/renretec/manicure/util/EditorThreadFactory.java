/*
 * Supplies the threads for PhotoEditor's single-thread effect executor; each is a plain new Thread
 * running the given task.
 */
package com.renretec.manicure.util;

import java.util.concurrent.ThreadFactory;

/**
 * 效果生成线程工厂类
 */
class EditorThreadFactory implements ThreadFactory {

    final PhotoEditor editor;

    EditorThreadFactory(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        return thread;
    }

}
