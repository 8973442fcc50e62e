/*
 * Posted by one startActivityForResultWithBundleAndTransition overload; clears NavUtils.busy
 * afterwards.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask12 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
