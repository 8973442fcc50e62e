/*
 * Posted by startActivityWithBundleAndTransition; clears NavUtils.busy so navigation is accepted
 * again.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask13 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
