package com.cyvelix.config;

/**
 * 提交反馈自定义参数: custom_fields sent with each new feedback.
 */
public class FeedBackActivityParamsConfig {

	private String customField;

	public String getCustomField() {
		return customField;
	}
}
