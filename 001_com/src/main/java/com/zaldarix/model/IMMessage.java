/*
 * Mutable row object that the message list hands out and the chat screen changes in place. The
 * chat test keeps one instance from the adapter and polls it until its status turns 0, so updates
 * must land on that same object rather than on a replacement. The row's kind is held twice:
 * messageType decides drawing, and type stays a raw string.
 */
package com.zaldarix.model;

/**
 * One chat row. value is the sender's tag (creation time in ms) that links a sent message to its
 * ack, upload and stored row; status is 1 sending, 0 sent, -1 failed.
 */
public class IMMessage {
    private int id;
    /**
     * True for a row from the agent's side; the chat test expects it on the agent's reply.
     */
    private boolean isCom;
    private String message;
    private String value;
    private int status;
    private boolean read;
    /**
     * A raw string kept beside messageType; the chat test checks messageType, not this field, to
     * identify an image row.
     */
    private String type;
    private MessageType messageType;
    private long created;
    private int uploadId;
    private Upload upload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCom() {
        return isCom;
    }

    public void setCom(boolean isCom) {
        this.isCom = isCom;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getUploadId() {
        return uploadId;
    }

    public void setUploadId(int uploadId) {
        this.uploadId = uploadId;
    }

    public Upload getUpload() {
        return upload;
    }

    public void setUpload(Upload upload) {
        this.upload = upload;
    }
}
