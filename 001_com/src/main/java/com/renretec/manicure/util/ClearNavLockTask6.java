/*
 * Posted by openPersonCenter2; clears NavUtils.busy so another profile can be opened.
 */
package com.renretec.manicure.util;

final class ClearNavLockTask6 implements Runnable {
	@Override
	public void run() {
		NavUtils.busy = false;
	}
}
