/*
 * String values of post_type; PostDetailEntity branches only on POST, PLOT and TOPIC.
 */
package com.renretec.manicure.entity;

public class PostType {
    public static final String POST = "post"; 
    public static final String PLOT = "plot"; //情节
    public static final String TOPIC = "topic"; //热搜
    public static final String LINK_1 = "link_1"; //超链接
    public static final String VIDEO = "video"; //视频
    public static final String SLIDE = "slide"; //轮播
}
