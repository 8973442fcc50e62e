/*
 * Holds one promoted app; under a Gson set to require Expose, adid and seq are skipped when
 * serializing or parsing.
 */
package com.belvilor.android.framework.player.ad;

import com.google.gson.annotations.Expose;

public class Ad {

	public String adid;
	public long seq;

	@Expose
	public String app;
	@Expose
	public String appName;
	@Expose
	public String bannerImage;
	@Expose
	public String bannerImageSize;
	@Expose
	public String apkUrl;
}
