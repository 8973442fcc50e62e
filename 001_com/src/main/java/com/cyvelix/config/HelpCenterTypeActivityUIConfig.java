/*
 * Holds the style options of the help center category screen: title and connect-us text sizes,
 * colours and visibility, the connect-us text, the title bar background and an integer click
 * action. It has no title text field, so only the connect-us view's text can be set, and its click
 * action defaults to 1.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 帮助中心分类界面样式设置
 */
public class HelpCenterTypeActivityUIConfig implements Serializable{
	
	/**
	 * Fixed at 1; changing it stops older serialized instances from deserializing.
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
	private int titleBarBackground = ActivityUIConfigParamData.TITLEBAR_BG;
	/**
	 * Null until setTvConnectUsText is called.
	 */
	private String tvConnectUsText;
	/**
	 * Defaults to 1, where the main help center style defaults to 0; the setter accepts any int
	 * without a range check.
	 */
	private int tvConnectUsClickIntent = 1;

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
	 * 设置"联系我们"的点击事件
	 * @param tvConnectUsClickIntent 默认为1
	 */
	public void setTvConnectUsClickIntent(int tvConnectUsClickIntent) {
		// Overwrites the default; calling it with 0 gives the value the main help center style
		// starts with.
		this.tvConnectUsClickIntent = tvConnectUsClickIntent;
	}

	public String getTvConnectUsText() {
		return tvConnectUsText;
	}
	/**
	 * 设置联系我们字体内容
	 * @param tvConnectUsText
	 */
	public void setTvConnectUsText(String tvConnectUsText) {
		this.tvConnectUsText = tvConnectUsText;
	}

	public int getTvConnectUsTextColor() {
		return tvConnectUsTextColor;
	}

	/**
	 * 设置联系我们字体颜色
	 * @param tvConnectUsTextColor
	 */
	public void setTvConnectUsTextColor(int tvConnectUsTextColor) {
		this.tvConnectUsTextColor = tvConnectUsTextColor;
	}

	public int getTvConnectUsTextSize() {
		return tvConnectUsTextSize;
	}

	/**
	 * 设置联系我们字体大小
	 * @param tvConnectUsTextSize
	 */
	public void setTvConnectUsTextSize(int tvConnectUsTextSize) {
		this.tvConnectUsTextSize = tvConnectUsTextSize;
	}

	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}

	/**
	 * 设置标题字体颜色
	 * @param tvTitleTextColor
	 */
	public void setTvTitleTextColor(int tvTitleTextColor) {
		this.tvTitleTextColor = tvTitleTextColor;
	}

	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	/**
	 * 设置标题字体大小
	 * @param tvTitleTextSize
	 */
	public void setTvTitleTextSize(int tvTitleTextSize) {
		this.tvTitleTextSize = tvTitleTextSize;
	}

	public boolean isTvConnectUsVisible() {
		return tvConnectUsVisible;
	}

	/**
	 * 设置联系我们是否显示
	 * @param tvConnectUsVisible
	 */
	public void setTvConnectUsVisible(boolean tvConnectUsVisible) {
		this.tvConnectUsVisible = tvConnectUsVisible;
	}

	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}

	/**
	 * 设置标题View是否显示
	 * @param tvTitleVisible
	 */
	public void setTvTitleVisible(boolean tvTitleVisible) {
		this.tvTitleVisible = tvTitleVisible;
	}
}
