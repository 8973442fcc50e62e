/*
 * One analytics event, captured with its time and network mode and rendered by getInfo as a
 * comma-separated line.
 */
package com.belvilor.android.framework.player.analytics;

import android.text.TextUtils;

import com.belvilor.android.framework.player.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Event {

	public final static String REGULAR = "[\\|,:]";

	public String type;
	public long time;
	public String netState;
	public List<String> args = new ArrayList<String>();
	public String info;

	public Event() {

	}

	public Event(String type, String... args) {
		this.type = type;
		this.time = System.currentTimeMillis();
		this.netState = NetworkUtil.getNetMode();
		this.args = Arrays.asList(args);
	}

	public String getInfo() {
		// A preset info string is returned instead of the built one.
		if (!TextUtils.isEmpty(info)) {
			return info;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("t:").append(type);
		sb.append(",ts:").append(time);
		sb.append(",n:").append(netState.replaceAll(REGULAR, ""));
		if (args != null) {
			for (String arg : args) {
				// Args are key:value pairs, so colons stay and only '|' and ',' are removed; any
				// arg holding ":null", such as "adid:null", is dropped.
				if (!arg.contains(":null")) {
					sb.append(",").append(arg.replaceAll("[\\|,]" , ""));
				}
			}
		}
		return sb.toString();
	}
}
