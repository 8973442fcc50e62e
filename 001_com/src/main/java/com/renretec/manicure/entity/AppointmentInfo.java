package com.renretec.manicure.entity;

/**
 * A plain holder with no JSON parsing. Callers fill the fields directly.
 */
public class AppointmentInfo {
	
	public String photo;			//套餐图
	public String name;				//套餐名字
	public String price;			//套餐价
}
