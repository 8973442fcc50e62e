package com.renretec.manicure.entity;

import java.util.List;

public class GoodsBoardEntity extends BaseGsonEntity {

    private List<GoodsBoardEntity$ContentBean> content;

    /**
     * The getter returns the stored list itself, not a copy, and gives null until content is set.
     */
    public List<GoodsBoardEntity$ContentBean> getContent() {
        return content;
    }

    public void setContent(List<GoodsBoardEntity$ContentBean> content) {
        this.content = content;
    }

}
