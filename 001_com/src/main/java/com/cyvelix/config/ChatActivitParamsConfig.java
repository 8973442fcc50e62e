package com.cyvelix.config;

/**
 * 会话界面自定义参数: the user's metadata sent when the chat user is created.
 */
public class ChatActivitParamsConfig {

	private String userParams;

	public String getUserParams() {
		return userParams;
	}
}
