/*
 * Plain holder for an assigned agent's numeric id, display name and photo, filled through setters
 * with no checks.
 */
package com.zaldarix.model;

/**
 * The support agent a chat is assigned to.
 */
public class Agent {
    private int id;
    private String displayName;
    private String photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
