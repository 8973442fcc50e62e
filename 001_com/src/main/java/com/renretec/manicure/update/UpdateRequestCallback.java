/*
 * Receives the version request's result and turns each outcome into a task on the handler made in
 * checkVersion. Errors, non-200 statuses and bad JSON all report failure, while status 200 is
 * parsed. A reply whose err is not mcphp.ok, or whose list is empty, posts nothing.
 */
package com.renretec.manicure.update;

import android.os.Handler;

import com.renretec.manicure.net.ResultListener;

import org.json.JSONException;

class UpdateRequestCallback implements ResultListener {
	final Handler handler;
	final boolean showToast;
	final UpdateChecker checker;

	UpdateRequestCallback(UpdateChecker checker, Handler handler, boolean showToast) {
		this.checker = checker;
		this.handler = handler;
		this.showToast = showToast;
	}

	@Override
	public void onError(int status, int error, String responseStr) {
		handler.post(new RequestErrorTask(this));
	}

	@Override
	public void onSuccess(int status, int headers, String result, String url, Object obj) {
		if (status == 200) {
			try {
				checker.parseResponse(handler, result, showToast);

			} catch (JSONException e) {
				e.printStackTrace();
				handler.post(new ParseErrorTask(this));
			}
		} else {
			handler.post(new RequestFailedTask(this));
		}
	}
}
