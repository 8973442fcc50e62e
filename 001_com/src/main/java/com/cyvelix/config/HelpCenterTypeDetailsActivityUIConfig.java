/*
 * Holds the style options of the help center details screen, which cover only the title view's
 * size, colour, text and visibility, plus the title bar background.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 帮助中心详情界面样式设置
 */
public class HelpCenterTypeDetailsActivityUIConfig implements Serializable{
	
	/**
	 * Fixed serialization version id; changing it stops older serialized instances from loading.
	 */
	private static final long serialVersionUID = 1L;
	private int tvTitleTextSize=22;
	private int tvTitleTextColor=Color.WHITE;
	/**
	 * Null until setTvTitleText is called; the size defaults to 22 and the colour to white.
	 */
	private String tvTitleText;
	/**
	 * The field is named isTvTitleVisible, while its accessors are isTvTitleVisible() and
	 * setTvTitleVisible(); it defaults to true.
	 */
	private boolean isTvTitleVisible = true;
	private int titleBarBackground = ActivityUIConfigParamData.TITLEBAR_BG;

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

	/**
	 * 获取标题View上的字体内容
	 */
	public String getTvTitleText() {
		return tvTitleText;
	}

	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}

	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	public boolean isTvTitleVisible() {
		return isTvTitleVisible;
	}

	/**
	 * 设置标题View上面的字体内容
	 * @param tvTitleText
	 */
	public void setTvTitleText(String tvTitleText) {
		this.tvTitleText = tvTitleText;
	}

	/**
	 * 设置标题View上面字体颜色
	 * @param tvTitleTextColor
	 */
	public void setTvTitleTextColor(int tvTitleTextColor) {
		this.tvTitleTextColor = tvTitleTextColor;
	}

	/**
	 * 设置标题View上面字体大小
	 * @param tvTitleTextSize
	 */
	public void setTvTitleTextSize(int tvTitleTextSize) {
		this.tvTitleTextSize = tvTitleTextSize;
	}

	/**
	 * 设置标题View是否显示
	 * @param isTvTitleVisible
	 */
	public void setTvTitleVisible(boolean isTvTitleVisible) {
		// The parameter has the same name as the field, so the this qualifier is needed to write
		// the field.
		this.isTvTitleVisible = isTvTitleVisible;
	}
}
