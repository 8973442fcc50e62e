/*
 * Gson target for the ad list response, one AdContent per entry.
 */
package com.belvilor.android.framework.player.data.content;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PlayAdContent {

	@Expose
	public ArrayList<AdContent> ads;
}
