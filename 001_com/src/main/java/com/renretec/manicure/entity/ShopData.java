/*
 * Plain field holder with no parsing; callers fill and read fields directly.
 */
package com.renretec.manicure.entity;

public class ShopData {
	public String plid;
	public String sh_id;
	public String place_name;
	public String place_addr;
	public int place_x;
	public int place_y;
	public String type;
}
