/*
 * Base background service that obtains a partial wake lock, the vibrator and the notification
 * manager in onCreate and assigns one notification id per sender. notifyClient holds the wake lock
 * while it looks up or allocates the sender's id. clearNotification cancels the notification under
 * that id, and resetNotiFicationCounter drops a sender's count. The other lifecycle callbacks only
 * log, onBind returns no binder, and onStartCommand asks the system to restart the service after
 * it is killed.
 */
package com.zaldarix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;

import com.valvavia.cyvelix.ZaldaRixActivity;
import com.nostra13.universalimageloader.utils.L;

import java.util.HashMap;
import java.util.Map;

public class BaseService extends Service {
    private static final String TAG = "BaseService";
    private static final int MAX_TICKER_MSG_LEN = 50;
    /**
     * Id for the service's own notification. It is protected and static, so subclasses share and
     * can read it, and per-sender ids are allocated above it.
     */
    protected static int SERVICE_NOTIFICATION = 1;

    private static final String APP_NAME = "KF5_Chat";

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private Intent mNotificationIntent;
    private Vibrator mVibrator;

    /**
     * Created in onCreate with the partial type, which keeps the CPU running with the screen off
     * while held; notifyClient acquires and releases it around its work.
     */
    protected PowerManager.WakeLock mWakeLock;

    // notification id与对发送方的计数器
    private Map<String, Integer> mNotificationCount;
    private Map<String, Integer> mNotificationId;

    // 最新Notification id
    private int mLastNotificationId;

    public BaseService() {
        this.mNotificationCount = new HashMap<String, Integer>(2);
        this.mNotificationId = new HashMap<String, Integer>(2);
        // Ids are pre-incremented before use, so the first new sender gets 3 and the next one gets
        // 4.
        this.mLastNotificationId = 2;
    }


    private void addNotificationMGR() {
        this.mNotificationManager = (NotificationManager) this
                .getSystemService(Service.NOTIFICATION_SERVICE);
        this.mNotificationIntent=new Intent(this, ZaldaRixActivity.class);
    }

    private void setLEDNotification() {
    }


    /**
     * Relies on onCreate having fetched the notification manager; an account with no assigned id
     * is ignored.
     */
    public void clearNotification(String aAccount) {
        if (this.mNotificationId.containsKey(aAccount)) {
            int nid = this.mNotificationId.get(aAccount);
            this.mNotificationManager.cancel(nid);
        }
    }

    public void notifyClient(String aFrom, String aTitle, String aBody,
                             boolean isVibrate) {
        // Only vibrating notifications take the wake lock and touch the id map; with isVibrate
        // false the call returns at once. Senders "a", "b", "a" in turn receive ids 3, 4 and 3
        // again.
        if (isVibrate) {
            this.mWakeLock.acquire();
            this.setLEDNotification();

            int nid;
            if (this.mNotificationId.containsKey(aFrom)) {
                // 已经有这个发送方了，沿用原有的Notification id
                nid = this.mNotificationId.get(aFrom);
            } else {
                // 新的发送方，分配新的Notification id
                nid = ++this.mLastNotificationId;
                this.mNotificationId.put(aFrom, nid);
            }
            this.mWakeLock.release();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        L.i("%s: %s", TAG, "called onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        L.i("%s: %s", TAG, "called onCreate()");
        super.onCreate();

        this.mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        PowerManager powerManager = (PowerManager) this
                .getSystemService(POWER_SERVICE);
        this.mWakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, BaseService.APP_NAME);

        this.addNotificationMGR();
    }

    @Override
    public void onDestroy() {
        L.i("%s: %s", TAG, "called onDestory()");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        L.i("%s: %s", TAG, "called onRebind()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("%s: %s", TAG, "called onStartCommand()");
        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        L.i("%s: %s", TAG, "called onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Removing an account that has no entry changes nothing, since HashMap.remove just returns
     * null.
     */
    public void resetNotiFicationCounter(final String aAccount) {
        this.mNotificationCount.remove(aAccount);
    }
}
