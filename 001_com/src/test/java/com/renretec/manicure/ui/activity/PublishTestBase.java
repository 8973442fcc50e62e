package com.renretec.manicure.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.util.NavUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.server.Db;

/** The publish part's tests (real picture decoding, so picked files are checked as the device would): the stand-in server, a signed-in user, the device's pictures in a MediaStore of the test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PublishTestBase {
    protected Application app;

    /** The device's picture index: the images table MediaLoader queries (the provider wraps the selection, as Android's does). */
    public static class TestMediaStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                    + " bucket_display_name TEXT, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            return builder.query(db, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void letScreensSettle() throws Exception {
        StartTestBase.settleScreens();
    }

    @Before
    public void startClean() throws Exception {
        StartTestBase.settleScreens();
        ApiServer.start();
        Db.reset();
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app).clearLogin();
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Signs user id in as a saved login of a session the stand-in opened. */
    protected void signIn(int id) {
        JsonObject user = Db.get("users", id);
        AccountManager.getInstance(app).saveLogin(new LoginEntity("{\"code\":1,\"content\":{\"session_id\":\""
                + Db.login(user) + "\",\"user_id\":" + id + ",\"user_name\":\"" + Db.str(user, "user_name") + "\"}}"));
    }

    /** A photo taken on the device: a JPEG of one colour in the camera folder, listed in the MediaStore. */
    protected File photo(String name, int rgb) throws Exception {
        File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        writeJpeg(file, rgb);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_ID, 7);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    protected static void writeJpeg(File file, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "jpg", file);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen of the given type that the app asked for (screens it opened on the way, such as the city chooser, are passed over). */
    protected <T extends Activity> T follow(Class<T> type) {
        return open(type, started(type));
    }

    /** From the picture picker through its album button to the one album's pictures, once that many have loaded. */
    protected PhotoPictureListActivity albumPictures(int count) throws Exception {
        click(follow(TakePictureActivity.class), R.id.btn_album);
        PhotoAlbumActivity albums = follow(PhotoAlbumActivity.class);
        waitFor(() -> albums.adapter.getCount() == 1);
        tapItem(albums, R.id.list_view, 1);
        PhotoPictureListActivity pictures = follow(PhotoPictureListActivity.class);
        waitFor(() -> pictures.adapter.getCount() == count);
        return pictures;
    }

    private Intent started(Class<?> type) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not start");
    }

    /** The app's next start of the open screen's type reaches that screen's onNewIntent, as Android does for a singleTask screen (Robolectric would open another). */
    protected void backTo(Activity open) throws Exception {
        Intent intent = started(open.getClass());
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            throw new AssertionError(open.getClass().getSimpleName() + " is not singleTask: a new one would open");
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(open, intent);
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the middle of the view (the tests' shared one). */
    protected static void tap(View v) throws Exception {
        StartTestBase.fingerTap(v);
    }

    /** Runs the main looper until the condition holds (uploads and requests answer from other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** Clicks as a user would, well after any earlier navigation (NavUtils ignores one within 500 ms). */
    protected static void click(Activity activity, int id) throws Exception {
        navigationSettled();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row or cell at position, as a user would. */
    protected static void tapItem(Activity activity, int listId, int position) throws Exception {
        navigationSettled();
        ((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void navigationSettled() throws Exception {
        Field busy = NavUtils.class.getDeclaredField("busy");
        busy.setAccessible(true);
        busy.setBoolean(null, false);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (the app shows its own TextView), or null. */
    protected static String toast() {
        ShadowLooper.idleMainLooper();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
