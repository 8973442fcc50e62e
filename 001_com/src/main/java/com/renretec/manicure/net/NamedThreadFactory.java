/*
 * Makes non-daemon threads with a fixed priority, in the security manager's group or else the
 * creating thread's group. A name joins the prefix, a pool number taken from a static counter at
 * construction, and a per-factory count. For example, the first factory with prefix net yields
 * net1-thread-1, then net1-thread-2.
 */
package com.renretec.manicure.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	private static final AtomicInteger poolCounter = new AtomicInteger(1);
	private final int priority;
	private final ThreadGroup group;
	private final AtomicInteger threadCounter = new AtomicInteger(1);
	private final String namePrefix;

	NamedThreadFactory(int priority, String namePrefix) {
		this.priority = priority;
		SecurityManager securityMgr = System.getSecurityManager();
		this.group = securityMgr != null ? securityMgr.getThreadGroup() : Thread
				.currentThread().getThreadGroup();
		this.namePrefix = namePrefix + poolCounter.getAndIncrement() + "-thread-";
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(this.group, r, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
		if (t.isDaemon())
			t.setDaemon(false);
		t.setPriority(this.priority);
		return t;
	}
}
