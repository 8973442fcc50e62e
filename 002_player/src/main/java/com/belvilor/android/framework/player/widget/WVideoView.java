/*
 * Plays a Video through a MediaPlayer drawn on a TextureView, and implements MediaPlayerControl so
 * a MediaController can drive it. mCurrentState records how far the player has actually got, and
 * mTargetState records what callers last asked for, so start, pause and seek requests made while
 * preparing are applied in onPrepared. play() looks up a pre-roll ad on a background thread, then
 * on the main thread either hands over to a PlayPreviewAd or calls startPlay. The Surface and the
 * player are created independently, and whichever appears second attaches them.
 */
package com.belvilor.android.framework.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.belvilor.android.framework.player.data.content.AdContent;
import com.belvilor.android.framework.player.data.content.PlayAdContent;
import com.belvilor.android.framework.player.lib.ParamBuilder;
import com.belvilor.android.framework.player.lib.WaquVideoLib;
import com.belvilor.android.framework.player.model.Video;
import com.belvilor.android.framework.player.utils.CommonUtil;
import com.belvilor.android.framework.player.utils.ContentUtil;
import com.belvilor.android.framework.player.utils.LogUtil;

/**
 * 视频视图：在 TextureView 上用 MediaPlayer 播放视频，播放前先取缓冲广告并播放
 */
public class WVideoView extends WTextUreView implements TextureView.SurfaceTextureListener,
		android.widget.MediaController.MediaPlayerControl, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * Only PREPARED, PLAYING, PAUSED and COMPLETED count as playback states in isInPlaybackState.
	 * In the other states, queries return defaults and controls only record the target.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_COMPLETED = 5;

	PlayView mPlayview;
	/**
	 * Set while a pre-roll ad owns the screen; pause, resume and stopPlayback act on it before the
	 * video.
	 */
	PlayPreviewAd mPreviewAd;
	private Video mVideo;
	private MediaPlayer mMediaPlayer;
	private Surface mSurface;
	private MediaController mMediaController;
	private int mCurrentState = STATE_IDLE;
	private int mTargetState = STATE_IDLE;
	/**
	 * Milliseconds to seek to once prepared; 0 means no pending seek.
	 */
	private int mSeekWhenPrepared;
	private int mBufferPercentage;
	private int mVideoWidth;
	private int mVideoHeight;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The prepared, completion, error and buffering listeners are called from this view's own
	 * callbacks. Seek-complete, timed-text and info are set on each new MediaPlayer, and the ad
	 * listeners on each new PlayPreviewAd, so each takes effect only for players or ads created
	 * after it is set.
	 */
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private MediaPlayer.OnTimedTextListener mOnTimedTextListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private PlayPreviewAd.OnAdPreparedListener mOnAdPreparedListener;
	private PlayPreviewAd.OnAdCompletionListener mOnAdCompletionListener;

	public WVideoView(Context context, PlayView playview) {
		super(context);
		mPlayview = playview;
		setSurfaceTextureListener(this);
	}

	/**
	 * 取缓冲广告（后台线程），有可播的广告先播广告，广告结束后播放视频
	 */
	public void play(final Video video, String pid) {
		// Stops any ad and player left from an earlier call and clears the pending seek first.
		stopPlayback();
		mVideo = video;
		video.sequenceId = System.currentTimeMillis();
		final ParamBuilder pb = new ParamBuilder(getContext(), pid).append(ParamBuilder.WID, video.wid);
		// The ad lookup runs on its own thread; only its outcome is posted back through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PlayAdContent content = WaquVideoLib.getInstance().getPlayPre(pb);
				final AdContent ad = content == null ? null : ContentUtil.getRandomAd(content.ads, AdContent.TYPE_PRE);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A later play() has replaced mVideo, so this result belongs to an earlier
						// call and is dropped. The comparison is by identity.
						if (mVideo != video) {
							return;
						}
						if (ad == null) {
							startPlay();
							return;
						}
						mPreviewAd = new PlayPreviewAd(WVideoView.this, video, ad);
						mPreviewAd.setOnAdPreparedListener(mOnAdPreparedListener);
						mPreviewAd.setOnAdCompletionListener(mOnAdCompletionListener);
						mPreviewAd.startAd();
					}
				});
			}
		}).start();
	}

	/**
	 * Setting the target to PLAYING makes onPrepared start the player as soon as it is ready.
	 */
	void startPlay() {
		mTargetState = STATE_PLAYING;
		openVideo();
	}

	void resetPlayAd() {
		mPreviewAd = null;
	}

	public Video getVideo() {
		return mVideo;
	}

	private void openVideo() {
		if (mVideo == null) {
			return;
		}
		release();
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
			mMediaPlayer.setOnTimedTextListener(mOnTimedTextListener);
			mMediaPlayer.setOnInfoListener(mOnInfoListener);
			// Plays the first entry of urls, falling back to previewUrl when urls is null or
			// empty.
			mMediaPlayer.setDataSource(CommonUtil.isEmpty(mVideo.urls) ? mVideo.previewUrl : mVideo.urls.get(0).url);
			if (mSurface != null) {
				mMediaPlayer.setSurface(mSurface);
			}
			mMediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
		} catch (Exception e) {
			LogUtil.e(e);
			onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mCurrentState = STATE_IDLE;
	}

	private boolean isInPlaybackState() {
		// PREPARING is excluded because MediaPlayer must not be queried or started before
		// onPrepared.
		return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
				&& mCurrentState != STATE_PREPARING;
	}

	public boolean isValid() {
		return isInPlaybackState();
	}

	@Override
	public void start() {
		// Before preparation only the target is recorded; onPrepared then calls start() again.
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
	}

	/**
	 * 暂停；正在播的缓冲广告就此停掉
	 */
	@Override
	public void pause() {
		if (mPreviewAd != null) {
			mPreviewAd.pause();
		}
		// Pauses only a player that is actually playing. Setting the target to PAUSED also stops
		// onPrepared from auto-starting a video that is still preparing.
		if (isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	/**
	 * 释放播放器并记下进度，resume() 时从这里接着播
	 */
	public void suspend() {
		// Saves the position, say 42000 ms, only when the player can report it; after resume,
		// onPrepared seeks back there. mTargetState is left unchanged.
		if (isInPlaybackState()) {
			mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
		}
		release();
	}

	/**
	 * 接着播放：suspend() 后重新打开视频，pause() 停掉的缓冲广告不再播，直接播视频
	 */
	public void resume() {
		if (mPreviewAd != null) {
			// An ad controller still attached to a parent means the ad is showing, so resume
			// leaves it running. A detached one is dropped.
			if (mPreviewAd.mAdController.getParent() != null) {
				return;
			}
			resetPlayAd();
		}
		// After suspend() or stopPlayback() there is no player, so startPlay reopens the video and
		// applies any saved position. Otherwise the existing player is simply started.
		if (mMediaPlayer == null) {
			startPlay();
		} else {
			start();
		}
	}

	public void stopPlayback() {
		if (mPreviewAd != null) {
			mPreviewAd.stop(true);
			resetPlayAd();
		}
		release();
		mTargetState = STATE_IDLE;
		mSeekWhenPrepared = 0;
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public int getDuration() {
		return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getBufferPercentage() {
		return mMediaPlayer != null ? mBufferPercentage : 0;
	}

	@Override
	public void seekTo(int msec) {
		// Seeks now when possible, otherwise stores msec. onPrepared calls back here after setting
		// PREPARED, so the stored seek then runs and is cleared.
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	/**
	 * All three always return true, so the controller keeps its pause and seek buttons enabled.
	 */
	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
	}

	public void setVolume(float leftVolume, float rightVolume) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public float getVideoAspectRatio() {
		// Width over height: 1280x720 gives about 1.78. The result is 0 while the height is
		// unknown, instead of dividing by zero.
		return mVideoHeight == 0 ? 0 : mVideoWidth / (float) mVideoHeight;
	}

	public void setMediaController(MediaController controller) {
		// Hides the old controller before switching. Its setAnchorView also adds the screen
		// button, and the controller is enabled here only if the video can already be controlled;
		// otherwise onPrepared enables it.
		if (mMediaController != null) {
			mMediaController.hide();
		}
		mMediaController = controller;
		controller.setMediaPlayer(this);
		controller.setAnchorView(mPlayview);
		controller.setEnabled(isInPlaybackState());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN in a playback state toggles the controller, and the event still goes to
		// the superclass.
		if (isInPlaybackState() && mMediaController != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (mMediaController.isShowing()) {
				mMediaController.hide();
			} else {
				mMediaController.show();
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The state is set first, so the seekTo and start calls below act on the player rather
		// than only recording values.
		mCurrentState = STATE_PREPARED;
		mVideoWidth = mp.getVideoWidth();
		mVideoHeight = mp.getVideoHeight();
		if (mMediaController != null) {
			mMediaController.setEnabled(true);
		}
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(mp);
		}
		if (mSeekWhenPrepared != 0) {
			seekTo(mSeekWhenPrepared);
		}
		if (mTargetState == STATE_PLAYING) {
			start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mCurrentState = STATE_COMPLETED;
		mTargetState = STATE_COMPLETED;
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.d("video error(): " + what + " extra: " + extra);
		mCurrentState = STATE_ERROR;
		mTargetState = STATE_ERROR;
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(mp, what, extra);
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mBufferPercentage = percent;
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		mSurface = new Surface(texture);
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(mSurface);
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// Detaches the surface from the player before releasing it. Returning true lets
		// TextureView release the SurfaceTexture itself.
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(null);
		}
		mSurface.release();
		mSurface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
		mOnTimedTextListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnAdPreparedListener(PlayPreviewAd.OnAdPreparedListener l) {
		mOnAdPreparedListener = l;
	}

	public void setOnAdCompletionListener(PlayPreviewAd.OnAdCompletionListener l) {
		mOnAdCompletionListener = l;
	}
}
