package com.cyvelix.model;

/**
 * One attribute of a ticket shown on its attribute screen: a title and its value.
 */
public class UserField {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
