package com.cyvelix.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 查看反馈列表界面样式设置
 */
public class LookFeedBackActivityUIConfig implements Serializable{

	private static final long serialVersionUID = 1L;
	private int tvTitleTextSize=22;
	private int tvConnectUsTextSize=20;
	private boolean tvTitleVisible=true;
	private boolean tvConnectUsVisible=true;
	private int tvTitleTextColor=Color.WHITE;
	private int tvConnectUsTextColor=Color.WHITE;
	private String tvTitleText;
	private String tvConnectUsText;
	private int titlleBarBackGround = ActivityUIConfigParamData.TITLEBAR_BG;

	public int getTitlleBarBackGround() {
		return titlleBarBackGround;
	}

	public void setTitlleBarBackGround(int titlleBarBackGround) {
		this.titlleBarBackGround = titlleBarBackGround;
	}

	public int getTvTitleTextSize() {
		return tvTitleTextSize;
	}

	public void setTvTitleTextSize(int tvTitleTextSize) {
		this.tvTitleTextSize = tvTitleTextSize;
	}

	public int getTvConnectUsTextSize() {
		return tvConnectUsTextSize;
	}

	public void setTvConnectUsTextSize(int tvConnectUsTextSize) {
		this.tvConnectUsTextSize = tvConnectUsTextSize;
	}

	public boolean isTvTitleVisible() {
		return tvTitleVisible;
	}

	public void setTvTitleVisible(boolean tvTitleVisible) {
		this.tvTitleVisible = tvTitleVisible;
	}

	public boolean isTvConnectUsVisible() {
		return tvConnectUsVisible;
	}

	public void setTvConnectUsVisible(boolean tvConnectUsVisible) {
		this.tvConnectUsVisible = tvConnectUsVisible;
	}

	public int getTvTitleTextColor() {
		return tvTitleTextColor;
	}

	public void setTvTitleTextColor(int tvTitleTextColor) {
		this.tvTitleTextColor = tvTitleTextColor;
	}

	public int getTvConnectUsTextColor() {
		return tvConnectUsTextColor;
	}

	public void setTvConnectUsTextColor(int tvConnectUsTextColor) {
		this.tvConnectUsTextColor = tvConnectUsTextColor;
	}

	public String getTvTitleText() {
		return tvTitleText;
	}

	public void setTvTitleText(String tvTitleText) {
		this.tvTitleText = tvTitleText;
	}

	public String getTvConnectUsText() {
		return tvConnectUsText;
	}

	public void setTvConnectUsText(String tvConnectUsText) {
		this.tvConnectUsText = tvConnectUsText;
	}
}
