/*
 * Wraps the Umeng PushAgent in a process-wide singleton that turns push notifications into screen
 * launches. init installs the message and click handlers, which both call back into this object. A
 * tapped notification reaches dispatchPushMessage, which takes a type and action from the message
 * extras and reopens MainActivity with them as push_key and push_value. handlePushAction maps a
 * type and action to the message page, a course, a user's page, an album or the pay-password
 * screen. The other methods enable, disable or start the agent and keep the device token in
 * default shared preferences.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.MainActivity;
import com.renretec.manicure.ui.activity.AlbumDetailListActivity;
import com.renretec.manicure.ui.activity.MyMessagePageActivity;
import com.renretec.manicure.ui.activity.NailCourseDetailActivity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.ui.activity.YeSetPayPassActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class PushManager {

  private static final String TAG = PushManager.class.getSimpleName();

  private static PushManager instance = null;

  private PushAgent pushAgent;

  /**
   * Package-visible so the handlers can read it through owner.context. It holds the context from
   * the first getInstance call.
   */
  Context context;

  private PushManager(Context context) {
    this.context = context;
    pushAgent = PushAgent.getInstance(context);
  }

  /**
   * Later calls return the first instance, whatever context they pass.
   */
  public static synchronized PushManager getInstance(Context context) {
    if (instance == null) {
      instance = new PushManager(context);
    }
    return instance;
  }

  /**
   * Wraps the action as the jumpId of a Banner of type slide, passed under banner_entity. The
   * extra flag marks the launch as coming from the notification bar.
   */
  private void openCourseDetail(Context currentActivity, String action) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    intent.setClass(currentActivity, NailCourseDetailActivity.class);
    BannerEntity banner = new BannerEntity();
    // Banner is an inner class, so it can only be created through an enclosing BannerEntity.
    BannerEntity.Banner subBanner = banner.new Banner();
    subBanner.jumpId = action;
    subBanner.bannerType = "slide";
    bundle.putSerializable("banner_entity", subBanner);
    bundle.putBoolean("bundle_from_notification_bar", true);
    intent.putExtras(bundle);
    currentActivity.startActivity(intent);
  }

  private void openMessagePage(Context currentActivity) {
    Intent intent = new Intent(currentActivity, MyMessagePageActivity.class);
    intent.putExtra("bundle_push_message", true);
    currentActivity.startActivity(intent);
  }

  /**
   * Only userId is set on the entity passed under user; the action supplies it.
   */
  private void openUserCenter(final Context currentActivity, String action) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    intent.setClass(currentActivity, OtherPersonCenterActivity.class);
    UserInfoEntity userInfo = new UserInfoEntity();
    userInfo.userId = action;
    bundle.putSerializable("user", userInfo);
    bundle.putBoolean("bundle_from_notification_bar", true);
    intent.putExtras(bundle);
    currentActivity.startActivity(intent);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an activity, as with a
   * notification-click context.
   */
  private void openMainWithPush(Context currentActivity, String type, String action) {
    Intent intent = new Intent(currentActivity, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("push_key", type);
    intent.putExtra("push_value", action);
    currentActivity.startActivity(intent);
  }

  /**
   * Opens MainActivity with no push extras. NEW_TASK is set for the same reason as in
   * openMainWithPush.
   */
  private void openMain(Context currentActivity) {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(currentActivity, MainActivity.class);
    currentActivity.startActivity(intent);
  }

  /**
   * The album passed under album_entity carries only its id, taken from the action.
   */
  private void openAlbum(Context currentActivity, String action) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    intent.setClass(currentActivity, AlbumDetailListActivity.class);
    Album album = new Album();
    album.id = action;
    bundle.putSerializable("album_entity", album);
    bundle.putBoolean("bundle_from_notification_bar", true);
    intent.putExtras(bundle);
    currentActivity.startActivity(intent);
  }

  /**
   * Does nothing unless the user is logged in and has a mobile phone on record; in every other
   * case no screen opens and no message is shown.
   */
  private void openPayPassPage(Context currentActivity) {
    if (AccountManager.getInstance(currentActivity).isLoggedIn()) {
      if (!TextUtils.isEmpty(AccountManager.getInstance(currentActivity).getMobilePhone())) {
        Intent intent = new Intent(currentActivity, YeSetPayPassActivity.class);
        currentActivity.startActivity(intent);
      }
    }
  }

  /**
   * Turns debug logging off and installs both handlers, each holding this manager as its owner.
   */
  public void init() {
    setDebugMode(false);
    setMessageHandler();
    setClickHandler();
  }

  /**
   * The extras keys are tried in order and the first match wins. A match stores that key's value
   * as action and sets lstartMain, so MainActivity is reopened carrying type and action. With no
   * match an error is logged and MainActivity opens without extras.
   */
  public void dispatchPushMessage(Context currentActivity, UMessage msg) {
    String action = "";
    String type = "";
    boolean lstartMain = false;
    Map<String, String> extrasmap = msg.extra;
    if (extrasmap.containsKey("")) {
      type = "";
      action = extrasmap.get("");
      lstartMain = true;
    } else if (extrasmap.containsKey("")) {
      type = "";
      action = extrasmap.get("");
      lstartMain = true;
    } else if (extrasmap.containsKey("")) {
      type = "";
      action = extrasmap.get("");
      lstartMain = true;
    } else if (extrasmap.containsKey("")) {
      type = "";
      action = extrasmap.get("");
      lstartMain = true;
    } else if (extrasmap.containsKey("")) {
      type = "";
      action = extrasmap.get("");
      lstartMain = true;
    } else {
      Logger.logError(TAG, "pass happen error");
      openMain(currentActivity);
    }

    if (true == lstartMain) {
      openMainWithPush(currentActivity, type, action);
    }
  }

  /**
   * Compares type case-insensitively and takes the first matching branch; a type matching none
   * opens nothing. action is used only by the course, user and album pages.
   */
  public void handlePushAction(Context currentActivity, String type, String action) {
    if ("".equalsIgnoreCase(type)) {
      openMessagePage(currentActivity);
    } else if ("".equalsIgnoreCase(type)) {
      openCourseDetail(currentActivity, action);
    } else if ("".equalsIgnoreCase(type)) {
      openUserCenter(currentActivity, action);
    } else if ("".equalsIgnoreCase(type)) {
      openAlbum(currentActivity, action);
    } else if ("".equalsIgnoreCase(type)) {
      openPayPassPage(currentActivity);
    }
  }

  /**
   * 开启推送功能
   * 
   * @param callback 注册结束之后执行的回调方法
   */
  public void enablePush(IUmengRegisterCallback callback) {
    if (null == pushAgent) {
      pushAgent = PushAgent.getInstance(context);
    }
    pushAgent.enable(callback);
  }

  /**
   * 关闭推送功能
   * 
   * @param callback 关闭推送功能后执行的回调方法
   */
  public void disablePush(IUmengUnregisterCallback callback) {
    if (null == pushAgent) {
      pushAgent = PushAgent.getInstance(context);
    }
    // disable is called only when the agent reports enabled or the device is registered. Otherwise
    // the call is skipped and the callback never runs.
    if (pushAgent.isEnabled() || UmengRegistrar.isRegistered(context))
      pushAgent.disable(callback);
  }

  /**
   * 设置debug模式
   */
  public void setDebugMode(boolean isDebug) {
    pushAgent.setDebugMode(isDebug);
  }

  /**
   * 打印agent的状态
   */
  public void logStatus() {
    // Logs both flags, for example "enabled:true  isRegistered:false".
    String status = String.format("enabled:%s  isRegistered:%s",
        pushAgent.isEnabled(), pushAgent.isRegistered());
    Logger.debug(TAG, status);
  }

  /**
   * 开始推送
   */
  public void startPush(IUmengRegisterCallback callback) {
    if (null == pushAgent) {
      pushAgent = PushAgent.getInstance(context);
    }
    // Unlike enablePush, this also calls onAppStart before enabling.
    pushAgent.onAppStart();
    pushAgent.enable(callback);
  }

  /**
   * 将设备token保存在preference里面
   */
  public void saveDeviceToken() {
    // An empty registration id is not written, so any token stored earlier is kept.
    String device_token = UmengRegistrar.getRegistrationId(context);
    if (!TextUtils.isEmpty(device_token)) {
      Logger.debug(TAG, "deviceToken : " + device_token);

      SharedPreferences.Editor editor = PreferenceManager
          .getDefaultSharedPreferences(context).edit();
      editor.putString("device_token", device_token);
      // commit writes synchronously and blocks until the value is stored.
      editor.commit();
    }
  }

  /**
   * Returns the empty string when no token has been saved.
   */
  public String getDeviceToken() {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(
        "device_token", "");
  }

  /**
   * 设置消息处理器
   */
  public void setMessageHandler() {
    // The handler keeps this manager as owner, giving it access to context.
    PushMessageHandler messageHandler = new PushMessageHandler(this);
    pushAgent.setMessageHandler(messageHandler);
  }

  /**
   * Taps then flow through PushClickHandler into dispatchPushMessage.
   */
  public void setClickHandler() {
    PushClickHandler clickHandler = new PushClickHandler(this);
    pushAgent.setNotificationClickHandler(clickHandler);
  }

}
