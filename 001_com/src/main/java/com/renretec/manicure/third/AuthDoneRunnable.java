/*
 * Posted runnable that reports auth result 1 to all registered ThirdAuthEnvent listeners.
 */
package com.renretec.manicure.third;

/**
 * 授权完成后通知结果
 */
class AuthDoneRunnable implements Runnable {

	final SinaToken owner;

	AuthDoneRunnable(SinaToken o) {
		owner = o;
	}

	@Override
	public void run() {
		ThirdAuthEnvent.getInstance().notifyResult(1);
	}
}
