/*
 * Plain data holder for one chat user, with a getter and setter for each of its thirteen fields
 * and no checks or derived values, so whatever a setter receives is returned unchanged.
 */
package com.cyvelix.model;

public class IMUser {
    /**
     * The String fields read null until their setters are called.
     */
    private String vid;
    private String appid;
    private String conpanyId;
    private String email;
    private String displayName;
    private String phone;
    private String notes;
    private String from;
    private String metadata;
    private String kChatId;
    private String kf5UserId;
    /**
     * Reads 0 until setId is called.
     */
    private int id;
    /**
     * A long that reads 0 until set; this class does not fix its unit.
     */
    private long created;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getConpanyId() {
        return conpanyId;
    }

    public void setConpanyId(String conpanyId) {
        this.conpanyId = conpanyId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKf5UserId() {
        return kf5UserId;
    }

    public void setKf5UserId(String kf5UserId) {
        this.kf5UserId = kf5UserId;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * The accessors keep the field's lower-case k (getkChatId, setkChatId), so JavaBeans
     * introspection derives the property name kChatId.
     */
    public String getkChatId() {
        return kChatId;
    }

    public void setkChatId(String kChatId) {
        this.kChatId = kChatId;
    }
}
