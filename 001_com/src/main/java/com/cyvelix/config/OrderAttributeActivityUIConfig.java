package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 工单属性界面样式设置
 */
public class OrderAttributeActivityUIConfig implements Serializable{

	private static final long serialVersionUID = 1L;
	private int tvTitleTextSize=22;
	private int tvTitleTextColor=Color.WHITE;
	private String tvTitleContent;
	private boolean tvTitleVisible=true;
	private int titleBarBackground = ActivityUIConfigParamData.TITLEBAR_BG;

	public int getTitleBarBackground() {
		return titleBarBackground;
	}

	public void setTitleBarBackground(int titleBarBackground) {
		this.titleBarBackground = titleBarBackground;
	}

	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	public void setTvTitleTextSize(int tvTitleTextSize) {
		this.tvTitleTextSize = tvTitleTextSize;
	}

	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}

	public void setTvTitleTextColor(int tvTitleTextColor) {
		this.tvTitleTextColor = tvTitleTextColor;
	}

	public String getTvTitleContent() {
		return tvTitleContent;
	}

	public void setTvTitleContent(String tvTitleContent) {
		this.tvTitleContent = tvTitleContent;
	}

	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}

	public void setTvTitleVisible(boolean tvTitleVisible) {
		this.tvTitleVisible = tvTitleVisible;
	}
}
