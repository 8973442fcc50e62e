/*
 * Progress reported from download threads: bytes so far against the total, or a failure.
 */
package com.renretec.manicure.update;

public interface ProgressListener {
	public void onProgress(long current, long total);

	public void onError();
}
