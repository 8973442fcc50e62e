/*
 * Holds one chat message as a mutable bean with plain getters and setters and no checks, so every
 * field except the received flag stays null until its setter runs.
 */
package com.zaldarix.model;

public class DBMessage {
    private String id;
    private String name;
    private String headImgUrl;
    private String content;
    private String date;
    /**
     * Starts as true, so a message built without calling either flag setter counts as received;
     * isComMeg/getMsgType and setComMeg/setMsgType all read or write this one field.
     */
    private boolean isComMeg = true;// 是否为收到的消息
    private MessageType messageType;
    private String filePath;
    private String nativePath;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getId() {
        return id;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Returns the boolean received flag, the same value as isComMeg, not the MessageType; use
     * getMessageType for the kind of message.
     */
    public boolean getMsgType() {
        return isComMeg;
    }

    public String getName() {
        return name;
    }

    /**
     * Protected, so unlike the other fields only subclasses and classes in this package can read
     * or set the native path.
     */
    protected String getNativePath() {
        return nativePath;
    }

    public boolean isComMeg() {
        return isComMeg;
    }

    public void setComMeg(boolean isComMeg) {
        this.isComMeg = isComMeg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMsgType(boolean isComMsg) {
        isComMeg = isComMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected void setNativePath(String nativePath) {
        this.nativePath = nativePath;
    }
}
