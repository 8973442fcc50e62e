/*
 * Each BaseRequest's handler runs the posted callback tasks. A message whose what is 1 is read as
 * status in arg1 and body in obj: 200 is reported as success with a parsed result, anything else
 * as failure. Other codes are ignored.
 */
package com.renretec.manicure.net;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {
	final BaseRequest request;

	ResponseHandler(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int statusCode = msg.arg1;
			String responseBody = (String) msg.obj;

			if (statusCode == 200) {

				request.notifyResult(statusCode, responseBody, null,
						request.parseResponse(responseBody), true);
			} else {
				request.notifyResult(statusCode, responseBody, null, null,
						false);
			}
			break;
		}
	}
}
