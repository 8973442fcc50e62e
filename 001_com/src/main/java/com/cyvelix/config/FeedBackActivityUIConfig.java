/*
 * Holds the style options of the feedback submission screen: the title's text size, colour and
 * content, the commit button's size, normal and pressed text colours and content, and the title
 * bar background. The two deprecated colour accessors route to the normal-colour accessors, so the
 * old and new names read and write one field.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 提交反馈的设置
 */
public class FeedBackActivityUIConfig implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The title defaults to size 22 and white text; its content stays null until set.
	 */
	private int tvTitleTextSize= 22;
	private int tvTitleTextColor=Color.WHITE;
	private String tvTitleContent;
	private int tvCommitTextSize= 20;
	/**
	 * The commit text has two colours, one for its normal state and one for pressed; normal
	 * defaults to a shared constant, pressed to white.
	 */
	private int tvCommitNormalTextColor = ActivityUIConfigParamData.TEXT_VIEW_NOMAL_TEXT_COLOR;
	private int tvCommitPressedTextColor = Color.WHITE;
	/**
	 * Null until setTvCommitContent is called.
	 */
	private String tvCommitContent;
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

	public int getTvCommitNormalTextColor() {
		return tvCommitNormalTextColor;
	}
	public int getTvCommitPressedTextColor() {
		return tvCommitPressedTextColor;
	}

	/**
	 * @see #getTvCommitNormalTextColor()
	 */
	@Deprecated
	public int getTvCommitTextColor() {
		// Delegates instead of reading the field, so the deprecated getter follows any change made
		// through the normal-colour accessors.
		return getTvCommitNormalTextColor();
	}

	public int getTvCommitTextSize() {
		return tvCommitTextSize;
	}

	/**
	 * 获取标题View上的内容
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
	 * 设置提交按钮颜色
	 * @param tvCommitNormalTextColor
	 */
	public void setTvCommitNormalTextColor(int tvCommitNormalTextColor) {
		this.tvCommitNormalTextColor = tvCommitNormalTextColor;
	}

	/**
	 * 设置提交按钮按下时的颜色
	 * @param tvCommitPressedTextColor
	 */
	public void setTvCommitPressedTextColor(int tvCommitPressedTextColor) {
		this.tvCommitPressedTextColor = tvCommitPressedTextColor;
	}

	/**
	 * @see #setTvCommitNormalTextColor(int)
	 * @param tvCommitTextColor
	 */
	@Deprecated
	public void setTvCommitTextColor(int tvCommitTextColor) {
		// Writes through the new setter: after setTvCommitTextColor(c),
		// getTvCommitNormalTextColor() returns c and the pressed colour is unchanged.
		this.setTvCommitNormalTextColor(tvCommitTextColor);
	}

	/**
	 * 设置提交按钮字体大小
	 * @param tvCommitTextSize
	 */
	public void setTvCommitTextSize(int tvCommitTextSize) {
		this.tvCommitTextSize = tvCommitTextSize;
	}

	/**
	 * 设置标题View上的内容
	 * @param tvTitleContent
	 */
	public void setTvTitleContent(String tvTitleContent) {
		this.tvTitleContent = tvTitleContent;
	}

	/**
	 * 设置标题View的字体颜色
	 * @param tvTitleTextColor
	 */
	public void setTvTitleTextColor(int tvTitleTextColor) {
		this.tvTitleTextColor = tvTitleTextColor;
	}

	/**
	 * 设置标题View的字体大小
	 * @param tvTitleTextSize
	 */
	public void setTvTitleTextSize(int tvTitleTextSize) {
		this.tvTitleTextSize = tvTitleTextSize;
	}

	/**
	 * 设置提交按钮文字内容
	 * @param tvCommitContent
	 */
	public void setTvCommitContent(String tvCommitContent) {
		this.tvCommitContent = tvCommitContent;
	}

	/**
	 * 获取提交按钮文字内容
	 */
	public String getTvCommitContent() {
		return tvCommitContent;
	}
}
