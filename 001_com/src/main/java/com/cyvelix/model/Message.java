package com.cyvelix.model;

/**
 * Local read state of one feedback ticket: whether it was opened since the server last updated it.
 */
public class Message {
    private String id;
    private String updateTime;
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
