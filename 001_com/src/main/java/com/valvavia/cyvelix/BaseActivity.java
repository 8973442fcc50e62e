/*
 * A fragment activity base that keeps a reference to itself and gives subclasses a reusable
 * progress dialog and short toasts; onCreate must run first, since both helpers use the activity
 * field it sets.
 */
package com.valvavia.cyvelix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;
import com.cyvelix.view.ChatProgressDialogView;

public class BaseActivity extends FragmentActivity {

	protected static final String TAG = "KF5";

	protected Activity activity;
	private ChatProgressDialogView dialogView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = BaseActivity.this;
	}

	protected void showDialog(String msg){
		// The dialog is built once and reused by every later call.
		if(dialogView==null){
			dialogView = new ChatProgressDialogView(activity);
		}
		// If the dialog is already showing, its old text stays and the new message is dropped.
		if(!dialogView.isShowing()){
			dialogView.setText(msg);
			dialogView.show();
		}
	}
	
	protected void showToast(String msg){
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	
	protected void closeDialog(){
		// Calling this before any showDialog does nothing.
		if(dialogView!=null){
			dialogView.dismiss();
		}
	}
}
