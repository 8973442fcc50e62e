/*
 * Base fragment that reports page start and end to Umeng analytics on resume and pause, using the
 * name from getPageName.
 */
package com.renretec.manicure.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	public int pageId;
	protected boolean statsEnabled = true;
	
	protected int type = 21;

	@Override
	public void onResume() {
		super.onResume();
		
		// An empty or null page name turns off tracking for the fragment.
		if(!TextUtils.isEmpty(getPageName())){
			MobclickAgent.onPageStart(getPageName()); 
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if(!TextUtils.isEmpty(getPageName())){
			MobclickAgent.onPageEnd(getPageName());
		}
	}
	
	public void onInit(){
		
	}
	
	public abstract String getPageName();
}
