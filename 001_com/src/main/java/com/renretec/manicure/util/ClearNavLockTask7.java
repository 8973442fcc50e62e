/*
 * Posted by startActivityGuarded with a Context and class; clears NavUtils.busy.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask7 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
