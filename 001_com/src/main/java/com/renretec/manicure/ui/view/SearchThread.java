package com.renretec.manicure.ui.view;

/**
 * Thread that runs the supplied task.
 */
class SearchThread extends Thread {

	SearchThread(Runnable runnable) {
		super(runnable);

	}
}
