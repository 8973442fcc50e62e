/*
 * Hosts a WVideoView, plus an optional black strip along the top, and forwards playback calls and
 * listeners to it. play asks for confirmation off Wi-Fi before startPlay attaches the views and
 * starts the video. setPlayMode resizes this layout, the video, the controller view and any
 * preview-ad overlay to a 16:9 box for portrait or landscape. Either the controller's screen
 * button or onConfigurationChanged drives it. After a button-forced orientation, the next
 * configuration change schedules a return to sensor orientation five seconds later through
 * mHandler.
 */
package com.belvilor.android.framework.player.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belvilor.android.framework.player.model.Video;
import com.belvilor.android.framework.player.utils.DeviceUtil;
import com.belvilor.android.framework.player.utils.NetworkUtil;

/**
 * 播放视图
 */
public class PlayView extends RelativeLayout{
	
	/**
	 * Message code for mHandler that hands orientation back to the sensor.
	 */
	private static final int SCREEN_TO_SENSOR = 0; 
	private Activity mContext;
	private View mPlayController;
	private WVideoView mVideoView;
	private MediaController mMediaController;
	private View mTopMarginView;
	/**
	 * Top strip heights in pixels: 23dp in portrait and 38dp in landscape.
	 */
	private int verticalHeight;
	private int horizontalHeight;
	/**
	 * Holds an ActivityInfo orientation constant; it is 0 until setPlayMode runs, and 0 equals
	 * SCREEN_ORIENTATION_LANDSCAPE.
	 */
	private int mPlayMode;
	/**
	 * Set only by showTopLogo; when true, the black strip is attached and resized along with the
	 * video.
	 */
	private boolean showTopBlack;
	
	public PlayView(Context context) {
		super(context);
		init(context);
	}
	
	public PlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// The context must be an Activity or this cast fails; the Activity is later used for
		// dialogs, finish, window flags and orientation.
		mContext = (Activity) context;
		mVideoView = new WVideoView(context,this);
		verticalHeight = DeviceUtil.dip2px(context, 23);
		horizontalHeight = DeviceUtil.dip2px(mContext, 38);
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mVideoView.setLayoutParams(params);
		mTopMarginView = new View(mContext);
		mTopMarginView.setBackgroundColor(Color.BLACK);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, verticalHeight);
		params.addRule(ALIGN_PARENT_TOP);
		// The strip is created here, but only startPlay adds it to the layout, and only when
		// showTopBlack is set.
		mTopMarginView.setLayoutParams(params);
	
		this.setBackgroundColor(Color.BLACK);
	}
	
	public void showTopLogo(){
		showTopBlack = true;
	}
	
	/**
	 * @param video
	 * 			播放视频实体类
	 * @param pid
	 * 			播放的父意图 id 。 
	 * @Description: 播放
	 */
	public void play(final Video video,final String pid){
		// On Wi-Fi playback starts at once; otherwise the user chooses between finishing the
		// Activity and playing anyway.
		if(NetworkUtil.isWifiAvailable()){
			startPlay(video,pid);
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);          
			builder.setCancelable(true);
			builder.setMessage("当前为移动网络，将消耗一定流量！");  
			builder.setNegativeButton("停止播放",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mContext.finish();
				}
			});
			builder.setPositiveButton("继续播放",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startPlay(video, pid);
				}
			});
			builder.show();
		}
	}
	
	/**
	 * 
	 * @param video
	 * 			播放视频实体类
	 * @param pid
	 * 			父意图 id 
	 * @Description: 播放
	 */
	private void startPlay(Video video,String pid) {
		// Removing first lets repeated plays re-add the views, because adding a view that already
		// has a parent throws IllegalStateException. Re-adding also places the strip after the
		// video so it draws on top.
		if(mVideoView.getParent()==this){
			removeView(mVideoView);
			if(showTopBlack){
				removeView(mTopMarginView);
			}
			
		}
		addView(mVideoView);
		if(showTopBlack){
			addView(mTopMarginView);
		}
		mVideoView.play(video,pid);
	}
	
	/**
	 * 
	 * @Description: 获取当前的视频实体类
	 */
	public Video getVideo() {
		return mVideoView.getVideo();
	}
	
	public void start(){
		mVideoView.start();
	}

	public void pause() {
		mVideoView.pause();
	}

	public void suspend() {
		mVideoView.suspend();
	}

	public void resume() {
	    mVideoView.resume();
	}
	
	public void stopPlayback() {
		mVideoView.stopPlayback();
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}
	
	public boolean isValid() {
	    return mVideoView.isValid();
	}

	public int getDuration() {
		return mVideoView.getDuration();
	}
	
	/**
	 * @Description: 获取播放模式，横屏 {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}，竖屏 {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}
	 * 
	 */
	public int getPlayMode(){
		return mPlayMode;
	}
	
	public int getCurrentPosition() {
		return mVideoView.getCurrentPosition();
	}
	
	/**
	 * 
	 * @Description: 获取视频缓冲进度
	 */
	public int getBufferPercentage() {
		return mVideoView.getBufferPercentage();
	}

	public void setVolume(float leftVolume, float rightVolume) {
		mVideoView.setVolume(leftVolume, rightVolume);
	}

	public int getVideoWidth() {
		return mVideoView.getVideoWidth();
	}

	public int getVideoHeight() {
		return mVideoView.getVideoHeight();
	}

	public float getVideoAspectRatio() {
	    return mVideoView.getVideoAspectRatio();
	}
	
	public void seekTo(int msec) {
		mVideoView.seekTo(msec);
	}
	
	/**
	 * 
	 * @Description: 设置播放控制器，其全屏按钮切换横竖屏
	 */
	public void setMediaController(MediaController controller) {
		mMediaController = controller;
		mVideoView.setMediaController(controller);
		// Needs a non-null controller, since its mScreenButton is used here. The tap toggles, and
		// only an exact PORTRAIT goes to landscape, so from 0, the value before any setPlayMode,
		// the first tap goes to portrait.
		mMediaController.mScreenButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getPlayMode() ==  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
					setPlayMode(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,false);
				} else {
					setPlayMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,false);
				}
			}
		});
	}
	
	/**
	 * 播放控制视图
	 * @param controller
	 */
	public void setPlayController(View controller) {
		// Must be set before setPlayMode runs, because that method resizes this view without a
		// null check.
		mPlayController = controller;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mVideoView.setOnPreparedListener(l);
	}
	
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mVideoView.setOnCompletionListener(l);
	}
	
	public void setOnAdPreparedListener(PlayPreviewAd.OnAdPreparedListener l){
		mVideoView.setOnAdPreparedListener(l);
	}
	
	public void setOnAdCompletionListener(PlayPreviewAd.OnAdCompletionListener l){
		mVideoView.setOnAdCompletionListener(l);
	}
	
	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mVideoView.setOnErrorListener(l);
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mVideoView.setOnBufferingUpdateListener(l);
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		mVideoView.setOnSeekCompleteListener(l);
	}

	public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
		mVideoView.setOnTimedTextListener(l);
	}
	
	public void setOnInfoListener(MediaPlayer.OnInfoListener l){
		mVideoView.setOnInfoListener(l);
	}

	/**
	 * @param mode
	 * 			 屏幕方向，竖屏 SCREEN_ORIENTATION_PORTRAIT 或 横屏 SCREEN_ORIENTATION_LANDSCAPE
	 * @param isFormSencor
	 * 			 是否由传感器触发，是则之后恢复为 SCREEN_ORIENTATION_SENSOR
	 * @Description: 设置播放模式
	 */
	public void setPlayMode(int mode,boolean isFormSencor){
		mPlayMode = mode;
		// Locks the Activity to the requested orientation before the sizes are recomputed.
		mContext.setRequestedOrientation(mode);
		// The screen's short side, whichever way it stood when DeviceUtil first measured it.
		int shortSide = Math.min(DeviceUtil.getScreenWidth(mContext), DeviceUtil.getScreenHeight(mContext));
		// Portrait uses a 16:9 box across the short side: with shortSide 1080, height is
		// (int)(1080 × 0.5625) = 607 and width is (int)(607 / 0.5625) = 1079.
		if(mode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			if(mMediaController != null){
				mMediaController.mScreenButton.setImageLevel(0);
			}
			// Leaves full screen so the status bar shows again in portrait.
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getLayoutParams().height= (int) (shortSide  * ((9*1.0f)/16));
			getLayoutParams().width= (int) (getLayoutParams().height/ ((9*1.0f)/16));
			mVideoView.getLayoutParams().height = getLayoutParams().height;
			mVideoView.getLayoutParams().width = getLayoutParams().width;
			mPlayController.getLayoutParams().width = shortSide;
			mPlayController.getLayoutParams().height = getLayoutParams().height;
			if(mVideoView.mPreviewAd != null){
				mVideoView.mPreviewAd.mAdController.getLayoutParams().height = getLayoutParams().height;
				mVideoView.mPreviewAd.mAdController.getLayoutParams().width = getLayoutParams().width;
			}
			if(showTopBlack){
				mTopMarginView.getLayoutParams().height = verticalHeight;
			}
		} else if(mode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if(mMediaController != null){
				mMediaController.mScreenButton.setImageLevel(1);
			}
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getLayoutParams().height = shortSide;
			getLayoutParams().width= (int) (shortSide / ((9*1.0f)/16));
			mVideoView.getLayoutParams().height = getLayoutParams().height;
			mVideoView.getLayoutParams().width = getLayoutParams().width;
			mPlayController.getLayoutParams().height = shortSide;
			// In landscape the controller spans the whole width rather than the computed video
			// width.
			mPlayController.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			// The ad overlay, when present, follows the video's new size.
			if(mVideoView.mPreviewAd != null){
				mVideoView.mPreviewAd.mAdController.getLayoutParams().height = getLayoutParams().height;
				mVideoView.mPreviewAd.mAdController.getLayoutParams().width = getLayoutParams().width;
			}
			if(showTopBlack){
				mTopMarginView.getLayoutParams().height = horizontalHeight;
			}
		}
		// After a sensor-triggered switch the lock is released, so later rotations keep arriving
		// in onConfigurationChanged.
		if(isFormSencor){
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SCREEN_TO_SENSOR:
					if(mContext!= null){
						// Releases an orientation that the screen button forced.
						mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					}
					break;
			}
		};
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A requested orientation other than SENSOR means the screen button forced it. The view is
		// left as setPlayMode sized it, and the sensor is restored 5000 ms later.
		if(mContext.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR){
			mHandler.sendEmptyMessageDelayed(SCREEN_TO_SENSOR, 5000);
			super.onConfigurationChanged(newConfig);
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Otherwise the current display decides: a 1920×1080 display is wider than tall, so it
		// gets landscape.
		if(dm.widthPixels > dm.heightPixels){
			setPlayMode(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,true);
		}else{
			setPlayMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,true);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	
}
