package com.renretec.manicure.entity;

/**
 * One course tag with its name and file_id; either may be null.
 */
public class CourseTagEntity$ContentBean {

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
