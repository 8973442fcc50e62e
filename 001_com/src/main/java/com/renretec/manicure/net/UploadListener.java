/*
 * Empty upload hooks; subclasses override only the events they need.
 */
package com.renretec.manicure.net;

import java.util.ArrayList;

public abstract class UploadListener {
	public void onStart() {

	}

	public void onRetryLimitReached() {

	}

	public void onAllUploaded(ArrayList<String> metaIds) {

	}

	public void onAllUploaded(ArrayList<String> metaIds, String responsed) {

	}

}
