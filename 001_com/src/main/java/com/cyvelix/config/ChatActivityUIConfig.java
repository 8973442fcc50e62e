/*
 * Holds the style options of the chat screen's title bar: title and ticket text sizes, colours,
 * visibility and text, the title bar background, a pop-up window flag and an integer click action
 * for the ticket text. Each field starts at a default and changes only through its setter, and no
 * setter checks its value.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 会话界面样式类
 */
public class ChatActivityUIConfig implements Serializable{

	/**
	 * Fixed at 1 so the serialized form keeps its identity; changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both text sizes default to 20; the unit is not set here and depends on the code that applies
	 * them.
	 */
	private int tvTitleTextSize=20;
	private int tvTicketTextSize=20;
	private boolean tvTitleVisible=true;
	private boolean tvTicketVisible=true;
	/**
	 * Colours are packed ARGB ints from android.graphics.Color; both texts default to white.
	 */
	private int tvTitileTextColor=Color.WHITE;
	private int tvTicketTextColor=Color.WHITE;
	private int titleBarBackground = ActivityUIConfigParamData.TITLEBAR_BG;
	/**
	 * Has no default, so it is null until setTvTicketText is called.
	 */
	private String tvTicketText;
	private boolean showPopwindow=true;
	/**
	 * Defaults to -1; the setter accepts any int without a range check.
	 */
	private int tvTicketClickIntent =-1;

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

	public int getTvTicketClickIntent() {
		return tvTicketClickIntent;
	}
	/**
	 * 设置标题上工单按钮的点击响应，默认为-1
	 * @param tvTicketClickIntent
	 */
	public void setTvTicketClickIntent(int tvTicketClickIntent) {
		this.tvTicketClickIntent = tvTicketClickIntent;
	}

	public int getTvTicketTextSize() {
		return tvTicketTextSize;
	}
	/**
	 * 设置标题上工单单词的字体大小
	 * @param tvTicketTextSize
	 */
	public void setTvTicketTextSize(int tvTicketTextSize) {
		this.tvTicketTextSize = tvTicketTextSize;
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

	public boolean isTvTicketVisible() {
		return tvTicketVisible;
	}
	/**
	 * 设置标题上面工单单次是否显示
	 * @param tvTicketVisible
	 */
	public void setTvTicketVisible(boolean tvTicketVisible) {
		this.tvTicketVisible = tvTicketVisible;
	}

	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}

	/**
	 * 设置标题是否显示
	 * @param tvTitleVisible
	 */
	public void setTvTitleVisible(boolean tvTitleVisible) {
		this.tvTitleVisible = tvTitleVisible;
	}

	public int getTvTitileTextColor() {
		return tvTitileTextColor;
	}

	/**
	 * 设置标题字体颜色
	 * @param tvTitileTextColor
	 */
	public void setTvTitileTextColor(int tvTitileTextColor) {
		this.tvTitileTextColor = tvTitileTextColor;
	}

	public int getTvTicketTextColor() {
		return tvTicketTextColor;
	}

	/**
	 * 设置标题上面工单次字体颜色
	 * @param tvTicketTextColor
	 */
	public void setTvTicketTextColor(int tvTicketTextColor) {
		this.tvTicketTextColor = tvTicketTextColor;
	}

	public String getTvTicketText() {
		return tvTicketText;
	}

	/**
	 * 设置标题上面的工单文字
	 * @param tvTicketText
	 */
	public void setTvTicketText(String tvTicketText) {
		this.tvTicketText = tvTicketText;
	}

	public boolean isShowPopwindow() {
		return showPopwindow;
	}

	/**
	 * 设置工单、联系客服时候是否需要显示弹出框,默认显示
	 * @param showPopwindow
	 */
	public void setShowPopwindow(boolean showPopwindow) {
		this.showPopwindow = showPopwindow;
	}
}
