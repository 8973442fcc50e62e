package com.renretec.manicure.entity;

import java.util.List;

public class HomeIconEntity extends BaseGsonEntity {

    private List<HomeIconEntity$ContentBean> content;

    /**
     * The getter returns the stored list itself, not a copy, and gives null until content is set.
     */
    public List<HomeIconEntity$ContentBean> getContent() {
        return content;
    }

    public void setContent(List<HomeIconEntity$ContentBean> content) {
        this.content = content;
    }

}
