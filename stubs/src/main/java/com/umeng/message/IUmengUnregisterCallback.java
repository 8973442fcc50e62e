// Stand-in for Umeng push's IUmengUnregisterCallback.
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
