/*
 * Holds the style options of the feedback details screen: a title view and an attribute button,
 * each with its own text size, colour, content and visibility flag, plus the title bar background.
 * Values are plain fields that the setters overwrite without checks, and the class implements
 * Serializable with a fixed version id.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 查看反馈详情的界面样式类
 */
public class FeedBackDetailsActivityUIConfig implements Serializable{
	
	/**
	 * Fixed at 1; changing it breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Title text defaults to 22 and attribute text to 20, both white.
	 */
	private int tvTitleTextSize= 22;
	private int tvAttrTextSize= 20;
	private int tvTitleTextColor=Color.WHITE;
	/**
	 * Both content strings stay null until their setters run.
	 */
	private String tvTitleContent;
	private int tvAttrTextColor=Color.WHITE;
	private String tvAttrContent;
	/**
	 * Both views are visible by default.
	 */
	private boolean tvTitleVisible = true;
	private boolean tvAttrVisible = true;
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

	public boolean isTvAttrVisible() {
		return tvAttrVisible;
	}
	/**
	 * 设置属性按钮是否显示
	 * @param tvAttrVisible
	 */
	public void setTvAttrVisible(boolean tvAttrVisible) {
		// Only stores the flag; nothing here touches a view.
		this.tvAttrVisible = tvAttrVisible;
	}
	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}
	/**
	 * 设置标题View的可见性
	 * @param tvTitleVisible
	 */
	public void setTvTitleVisible(boolean tvTitleVisible) {
		this.tvTitleVisible = tvTitleVisible;
	}
	/**
	 * 获取属性按钮所显示的内容
	 */
	public String getTvAttrContent() {
		// Returns null unless setTvAttrContent was called.
		return tvAttrContent;
	}

	public int getTvAttrTextColor() {
		return tvAttrTextColor;
	}

	public int getTvAttrTextSize() {
		return tvAttrTextSize;
	}

	/**
	 * 获取标题中所显示的内容
	 */
	public String getTvTitleContent() {
		return tvTitleContent;
	}

	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}

	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	/**
	 * 设置属性按钮上的内容
	 * @param tvAttrContent
	 */
	public void setTvAttrContent(String tvAttrContent) {
		this.tvAttrContent = tvAttrContent;
	}

	/**
	 * 设置属性按钮上的文字颜色
	 * @param tvAttrTextColor
	 */
	public void setTvAttrTextColor(int tvAttrTextColor) {
		this.tvAttrTextColor = tvAttrTextColor;
	}

	/**
	 * 设置属性按钮文字大小
	 * @param tvAttrTextSize
	 */
	public void setTvAttrTextSize(int tvAttrTextSize) {
		this.tvAttrTextSize = tvAttrTextSize;
	}

	/**
	 * 设置标题中所显示的内容
	 * @param tvTitleContent
	 */
	public void setTvTitleContent(String tvTitleContent) {
		this.tvTitleContent = tvTitleContent;
	}

	/**
	 * 设置标题中的文字颜色
	 * @param tvTitleTextColor
	 */
	public void setTvTitleTextColor(int tvTitleTextColor) {
		this.tvTitleTextColor = tvTitleTextColor;
	}

	/**
	 * 设置标题中文字大小
	 * @param tvTitleTextSize
	 */
	public void setTvTitleTextSize(int tvTitleTextSize) {
		this.tvTitleTextSize = tvTitleTextSize;
	}
}
