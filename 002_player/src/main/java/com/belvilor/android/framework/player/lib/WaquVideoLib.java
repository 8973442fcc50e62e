/*
 * Lazily created single entry point that passes a ParamBuilder's pairs to one shared VideoWebAPI
 * and returns the parsed videos or ads. It also builds a share page URL.
 */
package com.belvilor.android.framework.player.lib;

import com.belvilor.android.framework.player.data.content.PlayAdContent;
import com.belvilor.android.framework.player.model.Video;
import com.belvilor.android.framework.player.utils.StringUtil;

import java.util.List;

/**
 * WaquVideoLib
 */
public class WaquVideoLib {

	private static WaquVideoLib mLib;

	private VideoWebAPI mApi;

	/**
	 * 私有的构造函数
	 */
	private WaquVideoLib() {
		mApi = new VideoWebAPI();
	}

	/**
	 * 获取库对象
	 * @return WaquVideoLib
	 */
	public static WaquVideoLib getInstance() {
		if(mLib == null) {
			mLib = new WaquVideoLib();
		}
		return mLib;
	}

	/**
	 * 批量获取视频信息
	 *
	 */
	public List<Video> getVideoList(ParamBuilder pb) {
		return mApi.getVideoList(pb.getParamList());
	}

	/**
	 * 用视频wid获取一个视频信息
	 *
	 */
	public Video getVideoInfo(ParamBuilder pb) {
		return mApi.getVideoInfo(pb.getParamList());
	}
	
	/**
	 * 获取播放缓冲广告
	 * @param pb
	 * @return
	 */
	public PlayAdContent getPlayPre(ParamBuilder pb) {
		return mApi.getVideoPre(pb.getParamList());
	}

	public String getShareUrl(String wid, String pid) {
		// Returns null for a wid that StringUtil.isNull rejects; otherwise it appends the wid, the
		// pid as appname, a fixed appfrom and the current time in milliseconds, in that order.
		if (StringUtil.isNull(wid)) {
			return null;
		}
		return new StringBuilder("http://www.video-service.example/vshare/index_wap.php?")
		.append("wid=").append(wid).append("&appname=")
		.append(pid).append("&appfrom=sdk")
		.append("&time=").append(System.currentTimeMillis()).toString();
	}

}
