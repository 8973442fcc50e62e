/*
 * Runs the video library against ApiServer and checks two things. The first test checks a
 * tag-and-sort video list, one video's details, its pre-play ad and its share page. Along the way
 * it expects null for an unknown wid and for a known wid under another product, no pre-play ad for
 * w1002, and an empty ad list for cook. The second test stops ApiServer, logs one event, waits,
 * restarts it and logs a second. Both events must then be found with their fields, so the one
 * logged during the outage reaches the server with or after the next one.
 */
package com.belvilor.android.framework.player.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvilor.android.framework.player.PlayerTest;
import com.belvilor.android.framework.player.analytics.Analytics;
import com.belvilor.android.framework.player.data.content.AdContent;
import com.belvilor.android.framework.player.data.content.PlayAdContent;
import com.belvilor.android.framework.player.model.Video;
import com.belvilor.android.framework.player.net.HttpRequester;
import com.belvilor.android.framework.player.utils.ContentUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.server.ApiServer;

public class PlayerLibTest extends PlayerTest {

	@Test
	public void videosAdAndShareUrlFromTheService() {
		WaquVideoLib lib = WaquVideoLib.getInstance();
		List<String> titles = new ArrayList<String>();
		// Titles are compared through List.toString, so both which videos come back and their
		// order count.
		for (Video v : lib.getVideoList(new ParamBuilder(app, "nail").append(ParamBuilder.TAG, "教程").append(ParamBuilder.SORT, "hot"))) {
			titles.add(v.title);
		}
		assertEquals("[法式美甲教程, 渐变美甲教程]", titles.toString());

		Video video = lib.getVideoInfo(new ParamBuilder(app, "nail").append(ParamBuilder.WID, "w1003"));
		assertEquals("手绘花朵美甲", video.title);
		assertEquals(300, video.duration);
		assertEquals("http://api.video-service.example/v3/media/w1003_hd.mp4", video.urls.get(0).url);
		assertNull(lib.getVideoInfo(new ParamBuilder(app, "nail").append(ParamBuilder.WID, "nope")));
		// The same wid under product "cook" gives null, so the lookup depends on the product id
		// given to ParamBuilder as well as on the wid.
		assertNull(lib.getVideoInfo(new ParamBuilder(app, "cook").append(ParamBuilder.WID, "w1003")));

		PlayAdContent ads = lib.getPlayPre(new ParamBuilder(app, "nail").append(ParamBuilder.WID, "w1003"));
		AdContent ad = ContentUtil.getRandomAd(ads.ads, AdContent.TYPE_PRE);
		assertEquals("ad1", ad.adid);
		assertEquals(15, ad.pre.duration);
		assertEquals("美甲相机", ad.actions.click.download.appname);
		// For w1002 the ad content exists but holds no pre-play ad, whereas for cook's w2001 the
		// ad list is empty outright.
		assertNull(ContentUtil.getRandomAd(lib.getPlayPre(new ParamBuilder(app, "nail").append(ParamBuilder.WID, "w1002")).ads, AdContent.TYPE_PRE));
		assertTrue(lib.getPlayPre(new ParamBuilder(app, "cook").append(ParamBuilder.WID, "w2001")).ads.isEmpty());

		// The share URL is fetched with a real GET, and the page must carry the video's title as
		// its heading.
		assertTrue(HttpRequester.get(lib.getShareUrl("w1003", "nail")).contains("<h1>手绘花朵美甲</h1>"));
	}

	@Test
	public void analyticsEventsReachTheServerAndUnsentOnesFollowTheNext() throws Exception {
		// The builder is made only for what its constructor does; its result is dropped, and later
		// the sent event's info must end with ",pid:nail".
		new ParamBuilder(app, "nail");
		ApiServer.stop();
		Analytics.getInstance().event("adpre", "seq:1", "adid:ad1", "type:video_pre", "wid:w1001");
		// Half a second passes with the server stopped, so the first event is tried while it is
		// down rather than after the restart.
		Thread.sleep(500);
		ApiServer.start();
		Analytics.getInstance().event("adstp", "seq:1", "adid:ad1", "type:video_pre", "wid:w1001");

		// n and info are checked on the event sent live, adid and wid on the one held back, which
		// only a later send can have delivered.
		JsonObject sent = events("adstp", 1).get(0);
		assertEquals("WIFI", sent.get("n").getAsString());
		assertTrue(sent.get("info").getAsString().endsWith(",pid:nail"));
		JsonObject kept = events("adpre", 1).get(0);
		assertEquals("ad1", kept.get("adid").getAsString());
		assertEquals("w1001", kept.get("wid").getAsString());
	}
}
