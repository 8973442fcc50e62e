package com.cyvelix.model;

/**
 * An uploaded file: its name, where it can be fetched, and the token a ticket refers to it by.
 */
public class Attachment {
    private String name;
    private String content_url;
    private String token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
