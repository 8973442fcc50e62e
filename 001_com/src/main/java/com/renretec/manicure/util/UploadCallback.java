/*
 * Receives an image upload's outcome: onSuccess with the returned id, onError on failure, and
 * onComplete when the retry view is closed.
 */
package com.renretec.manicure.util;

public interface UploadCallback {

	void onSuccess(String id);

	void onError();

	void onComplete();

}
