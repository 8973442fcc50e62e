/*
 * Plays a pre-roll video ad in a SurfaceView laid over the host player's view, then hands control
 * back to the main video. startAd either begins the preview or goes straight to stopAd. The
 * preview path opens a MediaPlayer from surfaceCreated, and playback starts only once both
 * onPrepared and a non-zero onVideoSizeChanged have arrived. A Handler counts down the ad's length
 * once a second on the skip label; completion, error, countdown end and a skip tap all lead to
 * stopAd, which tears down the player and overlay and starts the main video. mAdType is the shared
 * "ad active" marker that stop, pause, resume and onClick test.
 */
package com.belvilor.android.framework.player.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvilor.android.framework.player.ad.Ad;
import com.belvilor.android.framework.player.ad.ApkDownloadNotice;
import com.belvilor.android.framework.player.analytics.Analytics;
import com.belvilor.android.framework.player.data.content.AdContent;
import com.belvilor.android.framework.player.model.Video;
import com.belvilor.android.framework.player.utils.DeviceUtil;
import com.belvilor.android.framework.player.utils.LogUtil;

/**
 * 视频预览广告类.
 */
public class PlayPreviewAd implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,View.OnClickListener{

	private MediaPlayer mMediaPlayer;
	private SurfaceHolder holder;
	private int mVideoWidth;
	private int mVideoHeight;
	/**
	 * These two flags gate playback: whichever callback sets the second one calls
	 * startVideoPlayback, and doCleanUp clears both before each new player.
	 */
	private boolean mIsVideoSizeKnown;
	private boolean mIsVideoReadyToBePlayed;
	private ProgressBar mLoadingPb;
	private SurfaceView mPreview;
	
	private TextView mSkipTimeTv;
	
	/**
	 * Public so PlayView can resize this overlay when the screen orientation changes.
	 */
	public RelativeLayout mAdController;
	private WVideoView mPlay;
	private Video mVideo;
	private AdContent mAdContent;
	/**
	 * Null whenever no ad is running; stop clears it, and click, pause, resume and the stop
	 * analytics all check it.
	 */
	private AdType mAdType;
	private String mSkipTitle;
	/**
	 * True only when the ad ran out, by countdown or onCompletion; stop reports it as r:1 and then
	 * resets it.
	 */
	private boolean isCompletion;
	/**
	 * Ad length in whole seconds, read from getDuration() in onPrepared; it caps the reported
	 * watch time.
	 */
	private int mDuration;
	/**
	 * Wall-clock ms when onPrepared fired; 0 means the ad never got prepared.
	 */
	private long mPlayADStartTime;

	public PlayPreviewAd(WVideoView play,Video video,AdContent ad){
		this.mPlay = play;
		this.mVideo = video;
		this.mAdContent = ad;
		this.isCompletion = false;
		mPreview = new SurfaceView(play.getContext());
		mSkipTimeTv = new TextView(play.getContext());
		mLoadingPb = new ProgressBar(play.getContext());
		mAdController = new RelativeLayout(play.getContext());
		// The overlay takes the host view's layout size, which addPreView uses for the container
		// and the surface.
		mVideoWidth = play.mPlayview.getLayoutParams().width;
		mVideoHeight = play.mPlayview.getLayoutParams().height;
		addPreView();
		
		mSkipTimeTv.setOnClickListener(this);
		mAdController.setOnClickListener(this);
	}
	
	/**
	 * 
	 * @Description: 加入预览视图
	 */
	private void addPreView(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mVideoWidth, mVideoHeight);
		mPlay.mPlayview.addView(mAdController,params);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mAdController.addView(mPreview,params);
		
		int leftRigth = DeviceUtil.dip2px(mPlay.getContext(), 10);
		int topBottom = DeviceUtil.dip2px(mPlay.getContext(), 4);
		
		mSkipTimeTv.setPadding(leftRigth, topBottom, leftRigth, topBottom);
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Added after the surface so the skip label, and then the spinner, draw over the video.
		mAdController.addView(mSkipTimeTv,params);
		
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mAdController.addView(mLoadingPb,params);
	}
	
	/**
	 * 
	 * @Description: 开始播放预览广告
	 */
	public void startAd(){
		// A null or empty video URL skips the ad and starts the main video at once.
		if (!TextUtils.isEmpty(mAdContent.pre.video)) {
			startAdPreview();
		} else {
			stopAd();
		}
		// The countdown Handler is the only reader of this format, and it runs only after
		// onPrepared, so setting it after startAdPreview still comes before its first use.
		mSkipTitle = "%1$s 跳过广告";
	}

	/**
	 * 
	 * @Description: 开始播放视频预览
	 */
	private void startAdPreview(){
		mAdType = AdType.PRE_VIDEO;
		Analytics.getInstance().event("adpre","seq:"+mVideo.sequenceId,"adid:"+mAdContent.adid,"type:"+mAdType.toString(),"wid:"+mVideo.wid);
		// Playback is not started here; the registered callback's surfaceCreated calls playVideo.
		holder = mPreview.getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.RGB_565);
		// Hides the host player while the ad plays; stop makes it visible again.
		mPlay.setVisibility(View.GONE);
		showLoading(true);
	}
	
	/**
	 * Countdown: message 0 carries the seconds left in obj. For a 15 s ad, onPrepared posts 15;
	 * each tick shows the label and reposts the value minus one after 1000 ms, and the tick that
	 * shows 0 marks completion and calls stopAd, about 15 s later.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int time = (Integer) msg.obj;
				mSkipTimeTv.setText(String.format(mSkipTitle, time));
				if(time <= 0){
					isCompletion = true;
					stopAd();
				}else{
					mHandler.sendMessageDelayed(mHandler.obtainMessage(0, --time), 1000);
				}
				break;

			default:
				break;
			}
			
		}
		
	};
	
	/**
	 * 
	 * @Description: 停止播放广告
	 */
	private void stopAd(){
		// The ad is torn down first, then the host's resetPlayAd and startPlay run.
		stop(false);
		mPlay.resetPlayAd();
		mPlay.startPlay();
	}
	
	/**
	 * @param invalid
	 * 			暂停等中断动作为false，否则为true.
	 * @Description: 停止播放
	 */
	public void stop(boolean invalid){
		// Watch time is reported only while an ad is active, and sd is capped at the ad length: a
		// 15 s ad watched for 17,200 ms reports 15000. If onPrepared never ran, the start time is
		// 0, the elapsed value is huge, and the cap gives 0 because mDuration is still 0.
		if(mAdType!=null){
			long time = System.currentTimeMillis() - mPlayADStartTime;
			Analytics.getInstance().event("adst","seq:"+mVideo.sequenceId,"sd:"+(time > mDuration*1000 ? mDuration *1000 : time),"adid:"+mAdContent.adid,"wid:"+mVideo.wid,"type:"+mAdType.toString(),"r:"+(isCompletion ? "1" : "0"));
		}
		isCompletion = false;
		mDuration = 0;
		mAdType = null;
		mPlayADStartTime = 0;
		releaseMediaPlayer();
		// Drops any pending countdown tick so it cannot call stopAd again after teardown.
		mHandler.removeMessages(0);
		mPlay.mPlayview.removeView(mAdController);
		mPlay.setVisibility(View.VISIBLE);
	}
	
	public void pause(){
		// Pausing during the video ad ends it through stop, which also clears mAdType.
		if(mAdType == AdType.PRE_VIDEO){
			stop(false);
		}
	}
	
	public void resume(){
		// Restarts the preview only if mAdType is still PRE_VIDEO at this point.
		if(mAdType == AdType.PRE_VIDEO){
			startAdPreview();
		}
	}
	
	/**
	 * @Description: 广告播放
	 */
	private void playVideo() {
		// The new player must report both prepared and a valid size again before it starts.
		doCleanUp();
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(mAdContent.pre.video);
			mMediaPlayer.setDisplay(holder);
			// prepareAsync returns at once; onPrepared arrives later on its own.
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
		} catch (Exception e) {
			LogUtil.e(e);
			stopAd();
		}
	}

	/**
	 * 
	 * @Description: 播放视频
	 */
	private void startVideoPlayback() {
		holder.setFixedSize(mVideoWidth, mVideoHeight);
		mMediaPlayer.start();
		showLoading(false);
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		try {
			Analytics.getInstance().event("adstp","seq:"+mVideo.sequenceId,"adid:"+mAdContent.adid,"type:"+mAdType.toString(),"wid:"+mVideo.wid);
			mIsVideoReadyToBePlayed = true;
			mPlayADStartTime = System.currentTimeMillis();
			if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
				startVideoPlayback();
			}
			// Integer division drops the fraction: 15,700 ms gives 15, and the countdown starts
			// from that value.
			mDuration = mediaplayer.getDuration()/1000;
			mHandler.sendMessage(mHandler.obtainMessage(0, mDuration));
		} catch (Exception e) {
			LogUtil.e(e);
			stopAd();
		}
		// Runs even when the try block failed and stopAd has already run.
		if(mOnAdPreparedListener!=null)
			mOnAdPreparedListener.onAdPrepared(mediaplayer);
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		if(mOnAdCompletionListener!=null){
			mOnAdCompletionListener.onAdCompletion(mediaplayer);
		}
		// Set before stopAd so that stop reports r:1.
		isCompletion = true;
		stopAd();
	}

	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
		// A zero dimension leaves mIsVideoSizeKnown false, so playback waits for a later valid
		// size callback.
		if (width == 0 || height == 0) {
			LogUtil.d("invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		mIsVideoSizeKnown = true;
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
	}

	private void releaseMediaPlayer() {
		doCleanUp();
		// Tolerates a missing player, so stop can run before any player was opened.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private void doCleanUp() {
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		playVideo();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.d("-------------onError(): " + what + " extra: " + extra);
		stopAd();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}
	
	private void showLoading(boolean isShow){
		mLoadingPb.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if(mAdType==null) return;
		// Captured for the dialog callback, which may run after stop has already set mAdType to
		// null.
		final AdType tempType = mAdType;
		long time = System.currentTimeMillis() - mPlayADStartTime;
		// pos is 1 for the skip label and 0 for the rest of the overlay; sd uses the same cap as
		// in stop.
		Analytics.getInstance().event("adcli","seq:"+mVideo.sequenceId,"type:"+tempType.toString(),"sd:"+(time > mDuration*1000 ? mDuration *1000 : time),"wid:"+mVideo.wid,"adid:"+mAdContent.adid,"pos:"+(v==mSkipTimeTv ? 1 : 0));
		if( v==mSkipTimeTv){
			stopAd();
		} else {
			// Taps on the ad body do nothing without a click action; otherwise they offer to
			// download the app named in that action.
			if(mAdContent.actions == null) return;
			final Ad ad = new Ad();
			ad.adid = mAdContent.adid;
			ad.apkUrl = mAdContent.actions.click.download.url;
			ad.appName = mAdContent.actions.click.download.appname;
			ad.app =  mAdContent.actions.click.download.pkgname;
			
			AlertDialog.Builder buidler = new AlertDialog.Builder(mPlay.getContext());
			buidler.setTitle(mAdContent.actions.click.download.appname);
			buidler.setMessage(mAdContent.pre.desc);
			buidler.setNegativeButton("取消", null);
			buidler.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					// seq is stamped when the user confirms, not when the dialog opened.
					ad.seq = System.currentTimeMillis();
					new ApkDownloadNotice(mPlay.getContext(),ad).downloadApkAndNotice();
					Analytics.getInstance().event("adcli_con","adid:"+mAdContent.adid,"pos:0","type:"+tempType.toString(),"pkg:"+mAdContent.actions.click.download.pkgname);
				}
			});
			buidler.show();
		}
	}
	
	/**
	 * 
	 * 广告类型
	 */
	public enum AdType{
		/**
		 * Each constant's string is the type tag sent in analytics events; PRE_VIDEO is the only
		 * one this class assigns.
		 */
		PRE_VIDEO("video_pre"),PRE_IMAGE("image_pre"),PAUSE_IMAGE("image_pause"),INFO_VIDEO("video_info"),INFO_IMAGE("image_info");
		
		private String name;
		private AdType(String name){
			this.name = name;
		}
		
		public String toString() {
			return name;
		}
		
	}
	
	public interface OnAdPreparedListener{
		public void onAdPrepared(MediaPlayer mp);
	}
	
	public interface OnAdCompletionListener{
		public void onAdCompletion(MediaPlayer mp);
	}
	
	public void setOnAdPreparedListener(OnAdPreparedListener l){
		mOnAdPreparedListener = l;
	}
	
	public void setOnAdCompletionListener(OnAdCompletionListener l){
		mOnAdCompletionListener = l;
	}
	
	private OnAdPreparedListener mOnAdPreparedListener;
	private OnAdCompletionListener mOnAdCompletionListener;
	
}
