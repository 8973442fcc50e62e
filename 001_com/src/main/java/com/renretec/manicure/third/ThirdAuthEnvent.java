/*
 * Process-wide broadcaster of third-party auth outcomes. Listeners join through addListener, and
 * each notify method calls the matching callback on every listener in the order they were added.
 * The list accepts duplicates, so a listener added twice is called twice.
 */
package com.renretec.manicure.third;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权回调
 * 
 */
public class ThirdAuthEnvent {

	private static ThirdAuthEnvent instance;
	private List<ThirdAuthListener> listeners;

	private ThirdAuthEnvent() {
		listeners = new ArrayList<ThirdAuthListener>();
	}

	public static synchronized ThirdAuthEnvent getInstance() {
		if (null == instance) {
			instance = new ThirdAuthEnvent();
		}
		return instance;
	}

	public void notifyCancel() {
		for (ThirdAuthListener l : listeners) {
			l.onCancel();
		}
	}

	public void notifyResult(int result) {
		for (ThirdAuthListener l : listeners) {
			l.onResult(result);
		}
	}
	
	public void notifyAuthSuccess(BaseToken baseToken){
		for (ThirdAuthListener l : listeners) {
			l.onAuthSuccess(baseToken);
		}
	}

	public void addListener(ThirdAuthListener l) {
		// Null listeners are skipped, so notify loops never meet null.
		if (null != l) {
			listeners.add(l);
		}
	}

	public void removeListener(ThirdAuthListener l) {
		if (null != l) {
			// Removes only the first matching entry.
			listeners.remove(l);
		}
	}

	/**
	 * 授权回调接口
	 * 
	 */
	public interface ThirdAuthListener {

		void onCancel();

		void onResult(int result);
		
		void onAuthSuccess(BaseToken baseToken);

	}
}
