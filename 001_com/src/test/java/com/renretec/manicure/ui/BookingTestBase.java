package com.renretec.manicure.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.util.AutoLoginManager;
import com.renretec.manicure.util.HomeOrderHolder;
import com.renretec.manicure.util.NavUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking tests: xiaomei signs in the app's way; requests go through the app's BaseRequest. */
public abstract class BookingTestBase extends StartTestBase {

    /** HomeOrderHolder keeps the last in-home order for the process. NavUtils ignores a second screen start until its 500 ms unlock runs; a test's looper reset drops that unlock. */
    @Before
    public void unlockNavigation() throws Exception {
        Field busy = NavUtils.class.getDeclaredField("busy");
        busy.setAccessible(true);
        busy.set(null, false);
        Field order = HomeOrderHolder.class.getDeclaredField("instance");
        order.setAccessible(true);
        order.set(null, null);
    }

    void logIn() throws Exception {
        LoginPrefs.getInstance(app).save("xiaomei", "123456");
        AutoLoginManager.getInstance().setContext(app);
        AutoLoginManager.getInstance().autoLogin();
        await("login", () -> AccountManager.getInstance(app).isLoggedIn());
    }

    /** Posts through BaseRequest; the parsed entity, or "code body" on a transport error. */
    Object post(String url, Class<?> type, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        final Object[] result = new Object[1];
        BaseRequest.create(app).setUrl(url).putParams(params).setMethod("post").setResponseClass(type)
                .setListener(new ResultListener() {
                    @Override
                    public void onSuccess(int statusCode, int requestCode, String body, String u, Object entity) {
                        result[0] = entity;
                    }

                    @Override
                    public void onError(int statusCode, int requestCode, String body) {
                        result[0] = statusCode + " " + body;
                    }
                }).execute();
        await(url, () -> result[0] != null);
        return result[0];
    }

    /** The latest toast's text; the app's own toasts carry it in a TextView of their own. */
    static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        CharSequence t = ShadowToast.getTextOfLatestToast();
        if (t == null && latest != null && latest.getView() instanceof TextView) {
            t = ((TextView) latest.getView()).getText();
        }
        return t == null ? "" : t.toString();
    }

    /** Waits for done; a timeout tells what the screen and the last toast showed. */
    static void awaitOn(View root, String what, BooleanSupplier done) throws InterruptedException {
        try {
            await(what, done);
        } catch (AssertionError e) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            throw new AssertionError(e.getMessage() + "; screen: " + texts(root) + "; toast: " + toast()
                    + "; dialog: " + (dialog == null ? "" : texts(dialog.getWindow().getDecorView())));
        }
    }

    /** The views of a type under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
