/*
 * Told by UpdateChecker when a newer version exists or when the check failed.
 */
package com.renretec.manicure.update;

public interface UpdateCallback {
	void onUpdateAvailable(ApkEntity entity);
	void onError();
}
