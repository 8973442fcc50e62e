package com.cyvelix.model;

/**
 * One help-centre row: the id of a category, forum or post, and its title.
 */
public class HelpCenterItem {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
