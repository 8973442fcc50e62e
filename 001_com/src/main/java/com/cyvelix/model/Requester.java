/*
 * Plain data for one feedback ticket, filled by KFSDKEntityBuilder.buildRequest from JSON keys of
 * the same names. Every field stays a string as the server sent it: the id, the status and both
 * timestamps are not parsed, and a key missing from the JSON leaves its field null.
 */
package com.cyvelix.model;

/**
 * One feedback ticket in the requester's list.
 */
public class Requester {
    private String id;
    private String title;
    private String description;
    private String status;
    private String created_at;
    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
