/*
 * Plain serializable holder of a store's registration form fields and coordinates; city and area
 * start as empty strings, while the other text fields start null.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

public class RegisterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String storeName;
    public String ownerName;
    public String phoneFirst;
    public String phoneSecond;
    public String address;
    public String city = "";
    public String area = "";
    public String licence;
    public String imageId;

    public String createUserId;
    public String updateUserId;

    public double latitude;
    public double longitude;

}
