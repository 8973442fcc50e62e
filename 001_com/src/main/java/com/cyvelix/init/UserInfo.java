/*
 * A Serializable holder for user and app details that is passed to CYVELIXConfig.init, which saves
 * it through SDKPreference. Plain getters and setters sit over public fields, with no validation.
 */
package com.cyvelix.init;

import java.io.Serializable;

/**
 * 描述：(用户信息)
 */
public class UserInfo implements Serializable {

    /**
     * Fixed, so the serialized form's version does not change when it would otherwise be computed
     * from the class's shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Fields are public as well as exposed through getters and setters. CYVELIXConfig.init reads
     * email and appId from here.
     */
    public String sdkName;
    public String appId;
    public String deviceToken;
    public String email;
    public String name;
    public String helpAddress;

    /**
     * All fields start null until set, either directly or through a setter.
     */
    public UserInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmail() {
        return email;
    }

    public String getHelpAddress() {
        return helpAddress;
    }

    public String getName() {
        return name;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHelpAddress(String helpAddress) {
        this.helpAddress = helpAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

}
