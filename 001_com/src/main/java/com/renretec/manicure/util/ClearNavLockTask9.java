/*
 * Posted by startActivityGuarded with an Activity and intent; clears NavUtils.busy.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask9 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
