/*
 * Drives PlayView under Robolectric against the local server. The tests cover a video whose
 * pre-play ad comes first, the ad's skip countdown, skipping it or letting it end, full-screen
 * toggling, the mobile-data prompt, the ad being left out for an installed app, and the advertised
 * app's download. openPlayer runs before each test. It gives the ad file its own media length,
 * puts a 600 px tall PlayView into a fresh activity, records the three listener callbacks in seen
 * and fetches video w1001. playWithAd is the shared way into a playing ad. Several tests end by
 * checking the analytics events that their actions produced.
 */
package com.belvilor.android.framework.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvilor.android.framework.player.PlayerTest;
import com.belvilor.android.framework.player.lib.ParamBuilder;
import com.belvilor.android.framework.player.lib.WaquVideoLib;
import com.belvilor.android.framework.player.model.Video;
import com.belvilor.android.framework.player.utils.FileHelper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlayerViewTest extends PlayerTest {

	/**
	 * The ad's media URL; the media-info provider compares each data source against it to give the
	 * ad its own length.
	 */
	private static final String AD_VIDEO = "http://api.video-service.example/v3/media/ad1.mp4";

	private Activity activity;
	private PlayView playView;
	private Video video;
	/**
	 * Callback names in arrival order; tests compare its toString, which fixes both which
	 * callbacks fired and in what order.
	 */
	private final List<String> seen = new ArrayList<String>();

	@Before
	public void openPlayer() {
		// the host's media engine: a 15 s ad, every video a minute long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DataSource.toDataSource(AD_VIDEO).equals(source) ? 15500 : 60000, 0));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		playView = new PlayView(activity);
		// 600 px is only the starting height; the screen button later gives 320 * 9 / 16 = 180 px
		// in portrait and 320 in landscape.
		activity.setContentView(playView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
		playView.setOnAdPreparedListener(mp -> seen.add("ad prepared"));
		playView.setOnPreparedListener(mp -> seen.add("prepared"));
		playView.setOnCompletionListener(mp -> seen.add("completed"));
		// The video comes from the library, so its sequenceId is the value the adpre event is
		// later expected to carry.
		video = WaquVideoLib.getInstance().getVideoInfo(new ParamBuilder(activity, "nail").append(ParamBuilder.WID, "w1001"));
	}

	private WVideoView videoView() {
		// Before play() adds a child, getChildAt gives null, which the waitFor conditions check
		// before reading mPreviewAd.
		return (WVideoView) playView.getChildAt(0);
	}

	/** Plays the video and waits for its pre-play ad; the display then gives the ad its surface. */
	private PlayPreviewAd playWithAd() throws Exception {
		playView.play(video, "nail");
		// The ad exists only after play() has built the video view and obtained its ads, so the
		// condition is polled rather than read once.
		waitFor(() -> videoView() != null && videoView().mPreviewAd != null);
		PlayPreviewAd ad = videoView().mPreviewAd;
		// In the ad controller, child 0 is the surface the ad draws on, and child 1 is the skip
		// label that the first test reads.
		SurfaceView surface = (SurfaceView) ad.mAdController.getChildAt(0);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// Runs the work the surface callbacks queued on the main looper, so the ad is under way
		// before it is handed back.
		ShadowLooper.idleMainLooper();
		return ad;
	}

	@Test
	public void playsTheVideoAfterItsPrePlayAdWithControls() throws Exception {
		View controls = new View(activity);
		controls.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
		playView.setPlayController(controls);
		MediaController controller = new MediaController(activity);
		playView.setMediaController(controller);
		PlayPreviewAd ad = playWithAd();
		// While the ad plays, the video view is GONE; it turns VISIBLE only after the skip.
		assertEquals(View.GONE, videoView().getVisibility());
		TextView skip = (TextView) ad.mAdController.getChildAt(1);
		assertEquals("15 跳过广告", skip.getText().toString());
		// Three one-second steps of the main looper take the label from 15 to 12, one second each.
		for (int second = 0; second < 3; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("12 跳过广告", skip.getText().toString());

		// Skipping detaches the ad controller and starts the video; seen then holds "ad prepared"
		// before "prepared", and no "completed".
		skip.performClick();
		ShadowLooper.idleMainLooper();
		assertNull(ad.mAdController.getParent());
		assertEquals(View.VISIBLE, videoView().getVisibility());
		assertTrue(playView.isPlaying());
		assertEquals(60000, playView.getDuration());
		assertEquals("[ad prepared, prepared]", seen.toString());

		// The first press asks for portrait and sizes the player to 320 * 9 / 16 = 180 px, a 16:9
		// box across the 320 px wide screen. The second press switches to landscape and makes the
		// controls 320 tall.
		controller.mScreenButton.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(320 * 9 / 16, playView.getLayoutParams().height);
		controller.mScreenButton.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, playView.getPlayMode());
		assertEquals(320, controls.getLayoutParams().height);

		// The seek completes through the main looper, so the position reads 30000 only after
		// idling.
		playView.seekTo(30000);
		ShadowLooper.idleMainLooper();
		assertEquals(30000, playView.getCurrentPosition());
		playView.pause();
		assertFalse(playView.isPlaying());
		playView.resume();
		assertTrue(playView.isPlaying());
		playView.stopPlayback();
		assertFalse(playView.isValid());

		// adpre must carry the video's sequenceId, adcli pos 1 and adstp the wid. adst has r 0
		// after this skip, against r 1 in the next test, where the ad runs to its end.
		String seq = String.valueOf(video.sequenceId);
		assertEquals(seq, events("adpre", 1).get(0).get("seq").getAsString());
		assertEquals("1", events("adcli", 1).get(0).get("pos").getAsString());
		assertEquals("0", events("adst", 1).get(0).get("r").getAsString());
		assertEquals("w1001", events("adstp", 1).get(0).get("wid").getAsString());
	}

	@Test
	public void adPlayedToItsEndReportsCompletionAndPauseDropsTheAd() throws Exception {
		PlayPreviewAd ad = playWithAd();
		// Idling 16 s runs past the 15.5 s ad, which then leaves the view tree and hands over to
		// the video without a skip.
		ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
		assertNull(ad.mAdController.getParent());
		assertTrue(playView.isPlaying());
		assertEquals("1", events("adst", 1).get(0).get("r").getAsString());

		// Stopping and playing again gives a fresh ad for the pause check.
		playView.stopPlayback();
		ad = playWithAd();
		// Pausing during the ad drops it: its controller is detached, and resume goes straight to
		// the video.
		playView.pause();
		assertNull(ad.mAdController.getParent());
		assertFalse(playView.isPlaying());
		playView.resume();
		ShadowLooper.idleMainLooper();
		assertTrue(playView.isPlaying());
	}

	/** The library measures the screen once; a host that stood in landscape then still gets a full screen of its short side. */
	@Test
	@Config(qualifiers = "land")
	public void fullScreenFitsTheScreenOfAHostMeasuredInLandscape() {
		View controls = new View(activity);
		controls.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
		playView.setPlayController(controls);
		MediaController controller = new MediaController(activity);
		playView.setMediaController(controller);
		// Portrait and then landscape, as in the first test. Under the land qualifier the screen
		// is 470 wide and 320 tall, so both player and controls must come out 320, not 470.
		controller.mScreenButton.performClick();
		controller.mScreenButton.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, playView.getPlayMode());
		assertEquals(320, playView.getLayoutParams().height);
		assertEquals(320, controls.getLayoutParams().height);
	}

	@Test
	public void onMobileDataThePlayerAsksFirst() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		// On mobile data play() first shows a confirmation dialog instead of starting.
		playView.play(video, "nail");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("当前为移动网络，将消耗一定流量！", shadowOf(dialog).getMessage().toString());
		// Declining finishes the host activity and leaves the player with no children.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertEquals(0, playView.getChildCount());

		// A second play() asks again, and accepting goes on to the pre-play ad as on Wi-Fi.
		playView.play(video, "nail");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> videoView().mPreviewAd != null);
	}

	@Test
	public void anAdForAnInstalledAppIsSkipped() throws Exception {
		// This is the package the ad advertises, the same name used in the APK file and in the
		// addls event. With it installed, play() leaves the ad out, so only "prepared" is
		// recorded.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.nailcam";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		playView.play(video, "nail");
		waitFor(() -> playView.isPlaying());
		assertNull(videoView().mPreviewAd);
		assertEquals("[prepared]", seen.toString());
	}

	@Test
	public void tappingTheAdDownloadsTheAdvertisedAppWithANotification() throws Exception {
		PlayPreviewAd ad = playWithAd();
		// Tapping the ad area opens a dialog titled with the app's name, and confirming it starts
		// the download.
		ad.mAdController.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("美甲相机", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// one task at a time: the download may end, and its notice go, within one idle
		for (int i = 0; i < 10 && shadowOf(notices).getAllNotifications().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("美甲相机", shadowOf(notices).getAllNotifications().get(0).tickerText.toString());
		assertEquals("美甲相机已开始下载", ShadowToast.getTextOfLatestToast());

		// The APK is saved under the app directory as the package name plus "_prom.apk". A length
		// of 40960 bytes with no notification left marks the download as finished.
		File apk = new File(FileHelper.getAppDir(), "com.example.nailcam_prom.apk");
		waitFor(() -> apk.length() == 40960 && shadowOf(notices).getAllNotifications().isEmpty());
		// When done, an install activity is started for the file's path with the package-archive
		// MIME type.
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// addls records the downloaded package and adcli_con the ad whose download was confirmed.
		assertEquals("com.example.nailcam", events("addls", 1).get(0).get("pkg").getAsString());
		assertEquals("ad1", events("adcli_con", 1).get(0).get("adid").getAsString());
	}
}
