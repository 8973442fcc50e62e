/*
 * Runs on the manager's handler after the local tags load and starts the online update check.
 */
package com.renretec.manicure.util;

class TagUpdateRunnable implements Runnable {
	final LocalTagLoadRunnable loader;
	
	TagUpdateRunnable(LocalTagLoadRunnable loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.manager.checkUpdate(loader.manager.context);
	}
		
}
