package com.renretec.manicure.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.update.ApkDownloader;
import com.renretec.manicure.update.UpdateChecker;
import com.renretec.manicure.util.AutoLoginManager;
import com.renretec.manicure.util.LocationHelper;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.PushManager;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ApiServer;
import stubs.server.Db;

/** Starts the backend stand-in and drives the app from its launcher, as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTestBase.RealSleep.class)
public abstract class StartTestBase {

    /**
     * Robolectric's SystemClock.sleep only moves the main looper's clock, so a background thread
     * that sleeps in a loop (the home tab's rotating Q&A titles) would spin; off the main thread it
     * sleeps for real here.
     */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
            } else {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    Application app;

    @Before
    public void startServer() throws Exception {
        settleScreens();
        ApiServer.start();
        Db.reset();
        app = RuntimeEnvironment.getApplication();
        MainActivity.isRunning = false;
        // The AMap stand-in's fix: a position in Shenzhen.
        System.setProperty("amap.location", "22.5431,114.0579");
        // Robolectric's package manager can't answer the SDK-sandbox check that SDK 35 makes when a
        // TabActivity starts its tabs; with that feature off, LocalActivityManager starts them.
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        Field featureFlags = Class.forName("com.android.sdksandbox.flags.Flags").getDeclaredField("FEATURE_FLAGS");
        featureFlags.setAccessible(true);
        featureFlags.set(null, Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] {flags}, (p, m, a) -> false));
        // The app's singletons outlive Robolectric's fresh application between tests.
        for (Class<?> c : new Class<?>[] {AccountManager.class, LoginPrefs.class, UpdateChecker.class, ApkDownloader.class,
                PushManager.class, PushAgent.class, AutoLoginManager.class, LocationPrefs.class, LocationHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Android's pool of VelocityTrackers outlives a test too, and under Robolectric a tracker pooled
        // after an earlier test's drag misreads the next test's swipe (its fling is lost): none is reused.
        VelocityTracker.obtain();
        VelocityTracker.obtain();
        // NavUtils ignores a navigation within 500 ms of the last; the clearing post dies with the looper.
        Field busy = NavUtils.class.getDeclaredField("busy");
        busy.setAccessible(true);
        busy.set(null, false);
        // As on Android, URLConnection.getContent() of an image is its stream (the JDK would decode it).
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection c) throws IOException {
                    return c.getInputStream();
                }
            });
        } catch (Error alreadySet) {
        }
    }

    /** Lets this test's screens settle; see settleScreens. */
    @After
    public void letScreensSettle() throws Exception {
        settleScreens();
    }

    /**
     * A test's screens live on after it, and the requests and image loads they started answer on
     * the main looper. Those answers land here, while their test still runs, or (for what an
     * earlier test left) before the next one sets up: a late 1001 clears the login.
     */
    public static void settleScreens() throws Exception {
        for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++, Thread.sleep(20)) {
            boolean busy = false;
            for (ThreadPoolExecutor pool : pools()) {
                busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            }
            idleFor(50);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The app's request pool and the image loader's pools. */
    static List<ThreadPoolExecutor> pools() throws Exception {
        List<Object> all = new ArrayList<Object>();
        all.add(BaseRequest.executor);
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object loader = instance.get(null);
        for (String name : new String[] {"cachedExecutor", "localExecutor", "networkExecutor"}) {
            Field f = ImageLoader.class.getDeclaredField(name);
            f.setAccessible(true);
            all.add(loader == null ? null : f.get(loader));
        }
        List<ThreadPoolExecutor> pools = new ArrayList<ThreadPoolExecutor>();
        for (Object pool : all) {
            if (pool instanceof ThreadPoolExecutor) {
                pools.add((ThreadPoolExecutor) pool);
            }
        }
        return pools;
    }

    /** Runs the main looper (without moving its clock) until done holds; answers come from the server threads. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the given time pass on the main looper's clock. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks as a user would, well after any earlier navigation (NavUtils ignores one within 500 ms). */
    static void press(View v) {
        idleFor(600);
        v.performClick();
    }

    /**
     * A finger's tap on the middle of the view (scrolled to first), dispatched through its window as the
     * screen does, after NavUtils' 500 ms lock against double taps has run out: it misses a control
     * that is 0 px, not shown or under another view.
     */
    public static void fingerTap(View v) throws Exception {
        idleFor(600);
        Field busy = NavUtils.class.getDeclaredField("busy");
        busy.setAccessible(true);
        busy.setBoolean(null, false);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }

    /** A finger's slow drag up the middle of the view by dy px (its content scrolls down), let go at rest, without a fling. */
    public static void fingerDrag(View v, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + (i >= 11 ? 500 : 0), action, x, y - dy * Math.min(i, 10) / 10, 0));
        }
        idleFor(100);
    }

    /** The launcher's intent for the entry screen. */
    Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, PreparePage3.class);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app asked for, or null. */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the next screen the app asked for, which must be of the given type. */
    <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(type, intent);
    }

    /**
     * The screen of the selected tab. Robolectric's TabHost only keeps the tab specs, so this does
     * what the real TabHost does: starts the spec's intent in the LocalActivityManager and shows
     * its window in the tab content, hiding the other tabs'.
     */
    static Activity currentTab(MainActivity main) {
        TabHost.TabSpec spec = shadowOf(main.getTabHost()).getCurrentTabSpec();
        View window = main.getLocalActivityManager().startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent())
                .getDecorView();
        FrameLayout content = (FrameLayout) main.findViewById(android.R.id.tabcontent);
        for (int i = 0; i < content.getChildCount(); i++) {
            content.getChildAt(i).setVisibility(View.GONE);
        }
        if (window.getParent() == null) {
            content.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        window.setVisibility(View.VISIBLE);
        return main.getLocalActivityManager().getActivity(spec.getTag());
    }

    /** The texts a user sees under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            out.add("[网页 " + ((WebView) v).getUrl() + "]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
