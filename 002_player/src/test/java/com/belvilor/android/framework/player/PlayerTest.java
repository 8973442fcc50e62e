package com.belvilor.android.framework.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvilor.android.framework.player.analytics.Analytics;
import com.belvilor.android.framework.player.utils.DeviceUtil;
import com.belvilor.android.framework.player.utils.NetworkUtil;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ApiServer;
import stubs.server.Db;

/** The player's tests: its Application, the backend stand-in with fresh records, and a network (Wi-Fi unless a test says otherwise). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class PlayerTest {

	protected Context app;

	@Before
	public void startServer() throws Exception {
		ApiServer.start();
		// the test before may leave events on Analytics' single thread: let them reach the stand-in before its records are reset
		ReflectionHelpers.<ExecutorService>getField(Analytics.getInstance(), "insertExecutor").submit(() -> { }).get();
		Db.reset();
		app = RuntimeEnvironment.getApplication();
		// the library keeps the first application's services, client info and screen size: each test's application starts afresh
		Field cm = NetworkUtil.class.getDeclaredField("sConnectivityManager");
		cm.setAccessible(true);
		cm.set(null, null);
		Analytics.getInstance().setClientInfo(null);
		DeviceUtil.WIDTH = DeviceUtil.HEIGHT = 0;
		network(ConnectivityManager.TYPE_WIFI);
	}

	protected void network(int type) {
		boolean wifi = type == ConnectivityManager.TYPE_WIFI;
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", wifi ? "WIFI" : "MOBILE");
		shadowOf(info).setExtraInfo(wifi ? null : "cmnet");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The events the stand-in got, of one type ("t"), once they have arrived. */
	protected static List<JsonObject> events(String type, int count) throws InterruptedException {
		waitFor(() -> Db.where("player_events", "t", type).size() >= count);
		return Db.where("player_events", "t", type);
	}
}
