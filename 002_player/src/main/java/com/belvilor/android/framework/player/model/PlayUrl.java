/*
 * Play address of a Video, read from one "urls" element; missing keys give type 0 and an empty
 * url.
 */
package com.belvilor.android.framework.player.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PlayUrl implements Serializable {
	
	private static final long serialVersionUID = -1227939717518142102L;
	public int type;
	public String url;
	
	public PlayUrl() {
		
	}

	public PlayUrl(JSONObject jsonObject) throws Exception {
		type = jsonObject.optInt("type");
		url = jsonObject.optString("url");
	}
	
}
