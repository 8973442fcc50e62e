/*
 * Plain accessor bean for a list of tags, each made of a name and a file_id.
 */
package com.renretec.manicure.entity;

import java.util.List;

public class CourseTagEntity extends BaseGsonEntity {

    /**
     * Nothing in this class parses JSON, so content stays null until setContent is called or
     * something outside this class fills it.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String name;
        private String file_id;

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
