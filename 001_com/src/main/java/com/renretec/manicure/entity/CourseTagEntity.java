package com.renretec.manicure.entity;

import java.util.List;

/**
 * Holder for course tags; content stays null until it is set.
 */
public class CourseTagEntity extends BaseGsonEntity {

    private List<CourseTagEntity$ContentBean> content;

    public List<CourseTagEntity$ContentBean> getContent() {
        return content;
    }

    public void setContent(List<CourseTagEntity$ContentBean> content) {
        this.content = content;
    }
}
