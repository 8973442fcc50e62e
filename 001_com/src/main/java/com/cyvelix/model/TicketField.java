package com.cyvelix.model;

/**
 * A custom ticket field the end user may fill in.
 */
public class TicketField {
    private String name;
    private String title;
    private String type;
    private boolean required;

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
