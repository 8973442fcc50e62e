/*
 * Creates pool threads named with a fixed prefix and a counter that starts at 0 and is raised
 * atomically by one for each thread.
 */
package com.renretec.manicure.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class PoolThreadFactory implements ThreadFactory {

    private final AtomicInteger threadIndex = new AtomicInteger();

    @Override
    public Thread newThread(Runnable task) {
        return new Thread(task, "myThreadPool thread:" + threadIndex.getAndIncrement());
    }

}
