/*
 * Gson-mapped ad record: a slot position, an id and a weight ratio, three optional creatives for
 * the buffering, pause and in-stream slots, and a click action holding download details.
 * ContentUtil groups these records by pos and picks among them by ratio.
 */
package com.belvilor.android.framework.player.data.content;

import com.google.gson.annotations.Expose;

public class AdContent {

	/**
	 * These values equal the literals that ContentUtil.getRandomAd compares its type argument
	 * against.
	 */
	public static final String TYPE_PRE = "pre";//缓冲广告
	public static final String TYPE_PAUSE = "pause";//暂停广告
	public static final String TYPE_INFO = "info";//流内广告

	@Expose
	public int pos;
	@Expose
	public String adid;
	@Expose
	public float ratio;

	@Expose
	public Ad info;//流内广告
	@Expose
	public Ad pre;//缓冲广告
	@Expose
	public Ad pause;//暂停广告
	@Expose
	public Action actions;//广告事件

	public class Ad {
		@Expose
		public String video;
		@Expose
		public String desc;
		@Expose
		public String download_desc;
		@Expose
		public String confirm_bg;
		@Expose
		public String confirm_icon;
		@Expose
		public String image;
		@Expose
		public String close_desc;
		@Expose
		public int duration;
	}

	public class Action {
		@Expose
		public ClickAction click;
	}

	public class ClickAction {
		@Expose
		public Download download;
		public class Download{
			@Expose
			public String url;
			@Expose
			public String pkgname;
			@Expose
			public String appname;
		}
	}
}
