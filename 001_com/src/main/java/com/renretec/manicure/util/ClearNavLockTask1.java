/*
 * Clears NavUtils.busy when run; posted 500 ms after a guarded activity start.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask1 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
