/*
 * Holds a content list of icon entries, each a file_id and icon_name string pair, with plain
 * getters and setters and no parsing of its own.
 */
package com.renretec.manicure.entity;

import java.util.List;

public class HomeIconEntity extends BaseGsonEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so entries are created without an enclosing HomeIconEntity.
     */
    public static class ContentBean {

        private String file_id;
        private String icon_name;

        public String getFile_id() {
            return file_id;
        }

        public String getIcon_name() {
            return icon_name;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public void setIcon_name(String icon_name) {
            this.icon_name = icon_name;
        }
    }
}
