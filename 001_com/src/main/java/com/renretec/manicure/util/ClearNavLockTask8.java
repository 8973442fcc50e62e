/*
 * Posted by startActivityGuarded with a Context and intent; clears NavUtils.busy.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask8 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
