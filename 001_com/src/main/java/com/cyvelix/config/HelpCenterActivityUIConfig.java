/*
 * Holds the style options of the help center main screen's title bar: a title view and a
 * connect-us view, each with text size, colour, visibility and text, plus the title bar background
 * and an integer click action for the connect-us view. Its connect-us click action defaults to 0,
 * while the category and sub-category screen styles default theirs to 1.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 帮助中心主界面样式设置
 */
public class HelpCenterActivityUIConfig implements Serializable{
	
	/**
	 * Fixed version id for Java serialization; changing it stops older serialized instances from
	 * loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Title text defaults to 22 and connect-us text to 20; both are white and visible.
	 */
	private int tvTitleTextSize=22;
	private int tvConnectUsTextSize=20;
	private boolean tvTitleVisible=true;
	private boolean tvConnectUsVisible=true;
	private int tvTitleTextColor=Color.WHITE;
	private int tvConnectUsTextColor=Color.WHITE;
	/**
	 * Defaults to the shared TITLEBAR_BG constant, the same default every style class here uses.
	 */
	private int titleBarBackground = ActivityUIConfigParamData.TITLEBAR_BG;
	/**
	 * Unlike the two category screen styles, this one also carries title text; both strings are
	 * null until set.
	 */
	private String tvTitleText;
	private String tvConnectUsText;
	/**
	 * Defaults to 0; the setter stores any int unchanged.
	 */
	private int tvConnectUsClickIntent = 0;

	public int getTitleBarBackground() {
		return titleBarBackground;
	}
	/**
	 * 设置顶部标题栏背景图片
	 * @param titleBarBackground
	 */
	public void setTitleBarBackground(int titleBarBackground) {
		this.titleBarBackground = titleBarBackground;
	}

	public int getTvConnectUsClickIntent() {
		return tvConnectUsClickIntent;
	}

	/**
	 * 设置"联系我们"的点击响应事件
	 * @param tvConnectUsClickIntent 默认为0
	 */
	public void setTvConnectUsClickIntent(int tvConnectUsClickIntent) {
		// Stored as given; for example, setTvConnectUsClickIntent(1) makes this screen's value
		// match the category screens' default.
		this.tvConnectUsClickIntent = tvConnectUsClickIntent;
	}

	public String getTvTitleText() {
		return tvTitleText;
	}
	/**
	 * 设置标题View上的文本
	 * @param tvTitleText
	 */
	public void setTvTitleText(String tvTitleText) {
		this.tvTitleText = tvTitleText;
	}
	public String getTvConnectUsText() {
		return tvConnectUsText;
	}
	/**
	 * 设置"联系我们"上的文字
	 * @param tvConnectUsText
	 */
	public void setTvConnectUsText(String tvConnectUsText) {
		this.tvConnectUsText = tvConnectUsText;
	}
	public int getTvConnectUsTextSize() {
		return tvConnectUsTextSize;
	}
	/**
	 * 设置"联系我们"的字体大小
	 * @param tvConnectUsTextSize
	 */
	public void setTvConnectUsTextSize(int tvConnectUsTextSize) {
		this.tvConnectUsTextSize = tvConnectUsTextSize;
	}
	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}
	/**
	 * 设置标题文字View的可见性
	 * @param tvTitleVisible
	 */
	public void setTvTitleVisible(boolean tvTitleVisible) {
		this.tvTitleVisible = tvTitleVisible;
	}
	public boolean isTvConnectUsVisible() {
		return tvConnectUsVisible;
	}
	/**
	 * 设置"联系我们"标题View的可见性
	 * @param tvConnectUsVisible
	 */
	public void setTvConnectUsVisible(boolean tvConnectUsVisible) {
		this.tvConnectUsVisible = tvConnectUsVisible;
	}
	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}
	/**
	 * 设置标题View的字体大小
	 * @param tvTitleTextSize
	 */
	public void setTvTitleTextSize(int tvTitleTextSize) {
		this.tvTitleTextSize = tvTitleTextSize;
	}
	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}
	/**
	 * 设置标题View的字体颜色
	 * @param tvTitleTextColor
	 */
	public void setTvTitleTextColor(int tvTitleTextColor) {
		this.tvTitleTextColor = tvTitleTextColor;
	}
	public int getTvConnectUsTextColor() {
		return tvConnectUsTextColor;
	}
	/**
	 * 设置"联系我们"View的字体颜色
	 * @param tvConnectUsTextColor
	 */
	public void setTvConnectUsTextColor(int tvConnectUsTextColor) {
		this.tvConnectUsTextColor = tvConnectUsTextColor;
	}
}
