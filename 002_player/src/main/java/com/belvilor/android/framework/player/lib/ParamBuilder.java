/*
 * Collects query parameters as an ordered list of name-value pairs, which VideoWebAPI turns into a
 * GET URL. The constructor seeds the partner id, platform and device id and makes sure the shared
 * analytics client info exists. The append overloads then add pairs in call order and return the
 * builder, so calls can be chained.
 */
package com.belvilor.android.framework.player.lib;

import android.content.Context;
import android.text.TextUtils;

import com.belvilor.android.framework.player.analytics.Analytics;
import com.belvilor.android.framework.player.analytics.ClientInfo;
import com.belvilor.android.framework.player.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Get请求参数构造类
 */
public class ParamBuilder {

	public static final String PAGE = "page";
	public static final String SIZE = "size";
	public static final String SORT = "sort";
	public static final String START = "start";
	public static final String TAG = "tag";
	public static final String VID = "vid";
	public static final String WID = "wid";

	private ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();


	/**
	 * 添加String型参数
	 * @param param 参数名
	 * @param value 参数值
	 * @return
	 */
	public ParamBuilder append(String param, String value) {
		// Null or empty strings are dropped, so that key is left out of the URL entirely, while
		// the numeric overloads always add their pair.
		if(!TextUtils.isEmpty(value))
			params.add(new BasicNameValuePair(param, value));
		return this;
	}

	/**
	 * 添加long型参数
	 * @param param 参数名
	 * @param value 参数值
	 * @return
	 */
	public ParamBuilder append(String param ,long value) {
		params.add(new BasicNameValuePair(param, String.valueOf(value)));
		return this;
	}

	/**
	 * 添加int型参数
	 * @param param 参数名
	 * @param value 参数值
	 * @return
	 */
	public ParamBuilder append(String param ,int value) {
		params.add(new BasicNameValuePair(param, String.valueOf(value)));
		return this;
	}

	/**
	 * 添加double型参数
	 * @param param 参数名
	 * @param value 参数值
	 * @return
	 */
	public ParamBuilder append(String param ,double value) {
		params.add(new BasicNameValuePair(param, String.valueOf(value)));
		return this;
	}

	public List<NameValuePair> getParamList() {
		// Returns the live list, so later appends or a clear also change what callers already
		// hold.
		return this.params;
	}

	public ParamBuilder clear() {
		// Also removes the pid, platform and sid pairs that the constructor added.
		params.clear();
		return this;
	}

	/**
	 * @param context
	 * @param pid partner id
	 */
	public ParamBuilder(Context context, String pid) {
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("platform", "and"));
		params.add(new BasicNameValuePair("sid", DeviceUtil.getMacAddress()));
		// Client info is created only by the first builder, and builders made later with another
		// pid do not replace it.
		if (Analytics.getInstance().getClientInfo() == null) {
			Analytics.getInstance().setClientInfo(new ClientInfo(context, pid));
		}
	}
}
