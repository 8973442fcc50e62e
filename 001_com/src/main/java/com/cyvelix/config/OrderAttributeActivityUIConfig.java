/*
 * Style settings for the ticket-attribute screen's title: size, colour, text, visibility and the
 * title bar colour. Only getters exist, so these defaults hold; the title text starts as null.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 工单属性界面样式设置
 */
public class OrderAttributeActivityUIConfig implements Serializable{

	/**
	 * Fixed serial version, so a serialized copy still reads back after fields change.
	 */
	private static final long serialVersionUID = 1L;
	private int tvTitleTextSize=22;
	private int tvTitleTextColor=Color.WHITE;
	private String tvTitleContent;
	private boolean tvTitleVisible=true;
	private int titleBarBackground = ActivityUIConfigParamData.TITLEBAR_BG;

	public int getTitleBarBackground() {
		return titleBarBackground;
	}

	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}

	public String getTvTitleContent() {
		return tvTitleContent;
	}

	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}
}
