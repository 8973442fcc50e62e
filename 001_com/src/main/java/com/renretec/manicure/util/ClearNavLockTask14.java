/*
 * Posted by startActivityForResultGuarded with a class; clears NavUtils.busy when run.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask14 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
