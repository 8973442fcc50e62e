/*
 * Serializable value object for one post: text fields for author, id, title, content, url, forum
 * id and two timestamps, and boolean flags for home, top, highlight, draft and disabled comments.
 * Its accessors only store and return values; the timestamps stay strings and are never parsed
 * here.
 */
package com.cyvelix.model;

import java.io.Serializable;

public class Post implements Serializable{
    /**
     * Fixed at 1L so Java serialization does not compute an id from the class structure; adding
     * fields still lets older serialized posts load with the new fields at defaults, but removing
     * or retyping a field breaks that.
     */
    private static final long serialVersionUID = 1L;
    private String authorName;
    private String id;
    private String title;
    private String content;
    private String url;
    /**
     * The accessors keep this spelling, getCreate_at and setCreate_at, while Fields.CREATED_AT
     * holds "created_at".
     */
    private String create_at;
    private String updated_at;
    private String forum_id;
    /**
     * All five flags read false until their setters are called.
     */
    private boolean is_home;
    private boolean is_top;
    private boolean is_highlight;
    private boolean is_draft;
    private boolean disable_comments;

    public String getAuthorName() {
        return authorName;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getForum_id() {
        return forum_id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisable_comments() {
        return disable_comments;
    }

    /**
     * For the is_ flags, the getter prefix "is" is added in front of the field name, giving
     * isIs_draft, isIs_highlight, isIs_home and isIs_top.
     */
    public boolean isIs_draft() {
        return is_draft;
    }

    public boolean isIs_highlight() {
        return is_highlight;
    }

    public boolean isIs_home() {
        return is_home;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setDisable_comments(boolean disable_comments) {
        this.disable_comments = disable_comments;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_draft(boolean is_draft) {
        this.is_draft = is_draft;
    }

    public void setIs_highlight(boolean is_highlight) {
        this.is_highlight = is_highlight;
    }

    public void setIs_home(boolean is_home) {
        this.is_home = is_home;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
