/*
 * Posted by startActivityForResultGuarded with an intent; clears NavUtils.busy when run.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask2 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
