/*
 * Shows the conversation screen only while MainActivity is running; otherwise it starts
 * PreparePage3 and closes itself. While it is shown, the static isVisible flag is true, and it
 * goes back to false in onDestroy. On showing, it sends a broadcast with a hide action.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.MainActivity;
import com.renretec.manicure.ui.PreparePage3;

public class ConversationActivity extends FragmentActivity {
	public static boolean isVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs later only in the
		// else branch.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		if (MainActivity.isRunning == false) {
			Intent pushIntent = new Intent(ConversationActivity.this,
					PreparePage3.class);
			startActivity(pushIntent);
			finish();
		} else {
			setContentView(R.layout.conversation_activity);
			isVisible = true;
			Intent intent = new Intent(
					"com.lehuo.action.receive.xiumeijiaxiaoer.hide");
			sendBroadcast(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isVisible = false;
	}

}
