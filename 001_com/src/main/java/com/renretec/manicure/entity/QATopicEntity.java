package com.renretec.manicure.entity;

import java.util.List;

/**
 * The top posts of the question topics, read by Gson.
 */
public class QATopicEntity extends BaseGsonEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
