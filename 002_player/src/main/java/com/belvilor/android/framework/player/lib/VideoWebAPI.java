/*
 * Builds GET URLs for the video info, video list and ad list endpoints, fetches them through
 * HttpRequester and parses the returned text. Video responses go through parseAsJSONArray, which
 * turns each JSON object into a Video. The ad response is mapped straight onto PlayAdContent by
 * JsonUtil. Video parsing errors are logged and yield an empty list instead of an exception.
 */
package com.belvilor.android.framework.player.lib;

import com.google.gson.JsonUtil;
import com.belvilor.android.framework.player.data.content.PlayAdContent;
import com.belvilor.android.framework.player.model.Video;
import com.belvilor.android.framework.player.net.HttpRequester;
import com.belvilor.android.framework.player.utils.CommonUtil;
import com.belvilor.android.framework.player.utils.LogUtil;
import com.belvilor.android.framework.player.utils.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class VideoWebAPI {

	private static final String HOST = "https://api.video-service.example/";
	/**
	 * These select how parseAsJSONArray finds the array: a bare object or array for one video, or
	 * the "datas" field of an object for a list.
	 */
	private static final int PARSE_VIDEO = 0;
	private static final int PARSE_VIDEO_LIST = 1;

	// path 
	private static final String VIDEO_INFO = HOST + "v3/partner/video/info.json";	
	private static final String LIST_VIDEO = HOST + "v3/partner/video/list.json";
	private static final String PLAY_AD = HOST + "v3/ad/list.json";

	VideoWebAPI() {}

	/**
	 * 获取视频信息
	 * @param params 请求参数
	 * @return
	 */
	Video getVideoInfo(List<NameValuePair> params) {
		ArrayList<Video> videos = parseAsJSONArray(PARSE_VIDEO, HttpRequester.get(parseGetUrl(VIDEO_INFO,params)));
		// An empty result, including one from an unparsable response, gives null.
		return CommonUtil.isEmpty(videos)? null : videos.get(0);
	}

	/**
	 * 获取视频列表
	 * @param params 请求参数
	 * @return
	 */
	List<Video> getVideoList(List<NameValuePair> params) {
		return parseAsJSONArray(PARSE_VIDEO_LIST, HttpRequester.get(parseGetUrl(LIST_VIDEO,params)));
	}
	
	/**
	 * 获取视频缓冲广告
	 * @param params 请求参数
	 * @return
	 */
	PlayAdContent getVideoPre(List<NameValuePair> params) {
		return JsonUtil.fromJson(HttpRequester.get(parseGetUrl(PLAY_AD, params)), PlayAdContent.class);
	}

	/**
	 * 根据请求信息获取请求地址
	 * @param param
	 * @return url
	 */
	public String parseGetUrl(String param, List<NameValuePair> params) {
		// Example: base plus the pairs (pid, a) and (size, 10) gives base?pid=a&size=10; values
		// are URL-encoded, but names are not.
		StringBuilder sBuffer = new StringBuilder();
		if (!StringUtil.isNull(param)) {
			sBuffer.append(param);
		}

		if (CommonUtil.isEmpty(params)) {
			// With no parameters the bare base is returned and nothing is logged.
			return sBuffer.toString();
		}

		int c = params.size();
		for (int i = 0; i < c; i++) {
			NameValuePair param_item = params.get(i);
			if (i == 0)
				sBuffer.append("?");
			else
				sBuffer.append("&");
			sBuffer.append(param_item.getName()).append("=").append(
					URLEncoder.encode(param_item.getValue()));
		}
		String url = sBuffer.toString();
		LogUtil.d("request url ------> "+url);
		return url;
	}

	@SuppressWarnings("unchecked")
	private <T> T parseAsJSONArray(int schema, String resp) {
		ArrayList<Object> list = new ArrayList<Object>();
		JSONArray jsonArray = null;
		try {
			switch (schema) {
			case PARSE_VIDEO:
				// Wraps a single object in brackets so JSONArray can parse it; text that starts
				// with [ or ends with ] is left as it is.
				if(!resp.startsWith("[") && !resp.endsWith("]"))
					resp = new StringBuilder("[").append(resp).append("]").toString();
				jsonArray = new JSONArray(resp);
				break;
			case PARSE_VIDEO_LIST:
				jsonArray = new JSONObject(resp).optJSONArray("datas");	
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// A null response also lands here, because the calls above throw on it, and the method
			// then returns an empty list.
			LogUtil.e(e);
		}

		if (null == jsonArray)
			return (T) list;

		int length = jsonArray.length();
		Object obj = null;
		JSONObject jsonObject = null;
		for (int i = 0; i < length; i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				if (null == jsonObject)
					continue;

				switch (schema) {
				case PARSE_VIDEO_LIST:
				case PARSE_VIDEO:
					obj = new Video(jsonObject);
					break;
				default:
					break;
				}

				if (null != obj) {
					list.add(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (T) list;
	}
}
