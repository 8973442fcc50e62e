/*
 * Style settings for the feedback-list screen: sizes, colours, visibility and texts of the title
 * and the contact-us view, plus the title bar colour. Each field has only a getter, so an instance
 * keeps the defaults set here; both texts start as null.
 */
package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 查看反馈列表界面样式设置
 */
public class LookFeedBackActivityUIConfig implements Serializable{

	/**
	 * Fixed serial version, so a serialized copy still reads back after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private int tvTitleTextSize=22;
	private int tvConnectUsTextSize=20;
	private boolean tvTitleVisible=true;
	private boolean tvConnectUsVisible=true;
	private int tvTitleTextColor=Color.WHITE;
	private int tvConnectUsTextColor=Color.WHITE;
	private String tvTitleText;
	private String tvConnectUsText;
	/**
	 * Starts at the shared TITLEBAR_BG colour that the other screen configs also use.
	 */
	private int titlleBarBackGround = ActivityUIConfigParamData.TITLEBAR_BG;

	public int getTitlleBarBackGround() {
		return titlleBarBackGround;
	}

	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	public int getTvConnectUsTextSize() {
		return tvConnectUsTextSize;
	}

	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}

	public boolean isTvConnectUsVisible() {
		return tvConnectUsVisible;
	}

	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}

	public int getTvConnectUsTextColor() {
		return tvConnectUsTextColor;
	}

	public String getTvTitleText() {
		return tvTitleText;
	}

	public String getTvConnectUsText() {
		return tvConnectUsText;
	}
}
