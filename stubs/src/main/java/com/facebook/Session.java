// Stand-in for the Facebook SDK's Session: Facebook sign-in is not available, so every session ends closed
// (login failed) and a login screen asked for answers cancelled.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        final Activity activity;
        StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /** The request code the Facebook login screen answers under. */
    private static final int LOGIN_REQUEST_CODE = 0xface;

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    public static Session getActiveSession() {
        return activeSession;
    }

    /** The new session becomes the active one, even when it cannot open. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        activeSession = session;
        session.open(activity, allowLoginUI, callback);
        return session;
    }

    /**
     * Writes nothing into the bundle, unlike the Facebook SDK, which saves the session's state
     * there.
     */
    public static void saveSession(Session session, Bundle bundle) {
    }

    public void openForRead(OpenRequest request) {
        open(request.activity, true, request.callback);
    }

    private void open(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (callback != null) {
            addCallback(callback);
        }
        setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Facebook sign-in not available"));
        if (allowLoginUI) {
            answerCancelled(activity);
        }
    }

    /** The login screen would answer through the activity's onActivityResult: here it answers cancelled. */
    private static void answerCancelled(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                            Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, state, exception);
        }
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only checks the request code and changes no state, whereas the Facebook SDK's Session
        // finishes the login from this answer.
        return requestCode == LOGIN_REQUEST_CODE;
    }

    public boolean isOpened() {
        // Always false in this stub; the SDK gives true for an opened session.
        return false;
    }

    public boolean isClosed() {
        return state != SessionState.CREATED;
    }

    public void closeAndClearTokenInformation() {
        setState(SessionState.CLOSED, null);
    }

    public String getAccessToken() {
        // Always null in this stub; the SDK gives the token of an opened session.
        return null;
    }

    public void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }
}
