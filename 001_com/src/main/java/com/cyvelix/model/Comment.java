/*
 * One ticket reply as KFSDKEntityBuilder.buildComments fills it from JSON, with its attachment
 * list and a send state kept on this device.
 */
package com.cyvelix.model;

import java.util.List;

/**
 * One reply in a ticket's conversation, with its attachments and its send state on this device.
 */
public class Comment {

    /**
     * Send state of a reply on this device; buildComments never sets it, so parsed replies keep
     * the SUCCESS default.
     */
    public enum MessageStatu {
        SUCCESS, SENDING, FAILED
    }

    private String id;
    private String content;
    private String created_at;
    private String author_name;
    private List<Attachment> list;
    /**
     * Starts at SUCCESS so replies loaded from the server show as sent.
     */
    private MessageStatu messageStatu = MessageStatu.SUCCESS;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public List<Attachment> getList() {
        return list;
    }

    public void setList(List<Attachment> list) {
        this.list = list;
    }

    public MessageStatu getMessageStatu() {
        return messageStatu;
    }

    public void setMessageStatu(MessageStatu messageStatu) {
        this.messageStatu = messageStatu;
    }
}
