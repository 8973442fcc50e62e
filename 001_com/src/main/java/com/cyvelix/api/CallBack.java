package com.cyvelix.api;

/**
 * Result of CYVELIXConfig.init: the raw server answer on success, or on failure.
 */
public interface CallBack {

    void onSuccess(String result);

    void onFailure(String result);
}
