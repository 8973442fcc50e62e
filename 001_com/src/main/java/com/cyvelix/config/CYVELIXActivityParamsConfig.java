/*
 * Holds process-wide static references to three activity parameter config objects, one slot per
 * screen, each read and replaced through a paired static getter and setter. Every slot starts null
 * and keeps only the last object passed in; nothing here creates a default or copies the object.
 */
package com.cyvelix.config;

public class CYVELIXActivityParamsConfig {
	/**
	 * Static, so one value is shared by every caller in the process and stays until a setter
	 * overwrites it.
	 */
	private static ChatActivitParamsConfig chatParamsConfig;
	private static FeedBackActivityParamsConfig feedBackActivityParamsConfig;
	private static LookFeedBackActivityParamsConfig lookFeedBackActivityParamsConfig;

	public static ChatActivitParamsConfig getChatParamsConfig() {
		return chatParamsConfig;
	}

	public static void setChatParamsConfig(ChatActivitParamsConfig chatParamsConfig) {
		CYVELIXActivityParamsConfig.chatParamsConfig = chatParamsConfig;
	}


	public static FeedBackActivityParamsConfig getFeedBackActivityParamsConfig() {
		return feedBackActivityParamsConfig;
	}

	public static void setFeedBackActivityParamsConfig(FeedBackActivityParamsConfig feedBackActivityParamsConfig) {
		CYVELIXActivityParamsConfig.feedBackActivityParamsConfig = feedBackActivityParamsConfig;
	}

	public static LookFeedBackActivityParamsConfig getLookFeedBackActivityParamsConfig() {
		return lookFeedBackActivityParamsConfig;
	}

	public static void setLookFeedBackActivityParamsConfig(LookFeedBackActivityParamsConfig lookFeedBackActivityParamsConfig) {
		CYVELIXActivityParamsConfig.lookFeedBackActivityParamsConfig = lookFeedBackActivityParamsConfig;
	}
}
