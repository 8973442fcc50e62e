/*
 * Acts as a static registry of per-screen UI style objects: nine private static slots, one for
 * each style class, each exposed through a static getter and setter pair. Callers build and fill a
 * style object and pass it to the matching setter; later readers get that same reference back from
 * the getter. Slots start null, so a reader must handle null when nothing was registered, and a
 * later set replaces the earlier object for all readers.
 */
package com.cyvelix.config;

public class CYVELIXActivityUIConfig {
	/**
	 * Fields hold references, not copies: changing a style object after passing it to a setter
	 * changes what every later getter returns.
	 */
	private static ChatActivityUIConfig chatActivityUIConfig;
	private static FeedBackActivityUIConfig feedBackActivityUIConfig;
	private static FeedBackDetailsActivityUIConfig feedBackDetailsActivityUIConfig;
	private static HelpCenterActivityUIConfig helpCenterActivityUIConfig;
	private static HelpCenterTypeActivityUIConfig helpCenterTypeActivityUIConfig;
	private static HelpCenterTypeChildActivityUIConfig helpCenterTypeChildActivityUIConfig;
	private static HelpCenterTypeDetailsActivityUIConfig helpCenterTypeDetailsActivityUIConfig;
	private static LookFeedBackActivityUIConfig lookFeedBackActivityUIConfig;
	private static OrderAttributeActivityUIConfig orderAttributeActivityUIConfig;
	/**
	 * Returns null until setChatActivityUIConfig has been called with a non-null value; the same
	 * holds for every getter in this class.
	 */
	public static ChatActivityUIConfig getChatActivityUIConfig() {
		return chatActivityUIConfig;
	}
	/**
	 * Passing null clears the slot, so later getters return null again.
	 */
	public static void setChatActivityUIConfig(ChatActivityUIConfig chatActivityUIConfig) {
		CYVELIXActivityUIConfig.chatActivityUIConfig = chatActivityUIConfig;
	}

	public static FeedBackActivityUIConfig getFeedBackActivityUIConfig() {
		return feedBackActivityUIConfig;
	}
	public static void setFeedBackActivityUIConfig(FeedBackActivityUIConfig feedBackActivityUIConfig) {
		CYVELIXActivityUIConfig.feedBackActivityUIConfig = feedBackActivityUIConfig;
	}

	public static FeedBackDetailsActivityUIConfig getFeedBackDetailsActivityUIConfig() {
		return feedBackDetailsActivityUIConfig;
	}
	public static void setFeedBackDetailsActivityUIConfig(FeedBackDetailsActivityUIConfig feedBackDetailsActivityUIConfig) {
		CYVELIXActivityUIConfig.feedBackDetailsActivityUIConfig = feedBackDetailsActivityUIConfig;
	}
	public static HelpCenterActivityUIConfig getHelpCenterActivityUIConfig() {
		return helpCenterActivityUIConfig;
	}
	public static void setHelpCenterActivityUIConfig(HelpCenterActivityUIConfig helpCenterActivityUIConfig) {
		CYVELIXActivityUIConfig.helpCenterActivityUIConfig = helpCenterActivityUIConfig;
	}

	public static HelpCenterTypeActivityUIConfig getHelpCenterTypeActivityUIConfig() {
		return helpCenterTypeActivityUIConfig;
	}
	public static void setHelpCenterTypeActivityUIConfig(HelpCenterTypeActivityUIConfig helpCenterTypeActivityUIConfig) {
		CYVELIXActivityUIConfig.helpCenterTypeActivityUIConfig = helpCenterTypeActivityUIConfig;
	}

	public static HelpCenterTypeChildActivityUIConfig getHelpCenterTypeChildActivityUIConfig() {
		return helpCenterTypeChildActivityUIConfig;
	}
	public static void setHelpCenterTypeChildActivityUIConfig(HelpCenterTypeChildActivityUIConfig helpCenterTypeChildActivityUIConfig) {
		CYVELIXActivityUIConfig.helpCenterTypeChildActivityUIConfig = helpCenterTypeChildActivityUIConfig;
	}

	public static HelpCenterTypeDetailsActivityUIConfig getHelpCenterTypeDetailsActivityUIConfig() {
		return helpCenterTypeDetailsActivityUIConfig;
	}
	public static void setHelpCenterTypeDetailsActivityUIConfig(HelpCenterTypeDetailsActivityUIConfig helpCenterTypeDetailsActivityUIConfig) {
		CYVELIXActivityUIConfig.helpCenterTypeDetailsActivityUIConfig = helpCenterTypeDetailsActivityUIConfig;
	}

	public static LookFeedBackActivityUIConfig getLookFeedBackActivityUIConfig() {
		return lookFeedBackActivityUIConfig;
	}
	public static void setLookFeedBackActivityUIConfig(LookFeedBackActivityUIConfig lookFeedBackActivityUIConfig) {
		CYVELIXActivityUIConfig.lookFeedBackActivityUIConfig = lookFeedBackActivityUIConfig;
	}

	/**
	 * Like the other slots, this one can be replaced at any time, so a reader that keeps the
	 * returned object will not see a later replacement.
	 */
	public static OrderAttributeActivityUIConfig getOrderAttributeActivityUIConfig() {
		return orderAttributeActivityUIConfig;
	}
	public static void setOrderAttributeActivityUIConfig(OrderAttributeActivityUIConfig orderAttributeActivityUIConfig) {
		CYVELIXActivityUIConfig.orderAttributeActivityUIConfig = orderAttributeActivityUIConfig;
	}	
}
