/*
 * Holds the common response fields as public fields named exactly like the JSON keys that
 * BaseEntity reads by hand, but it has no parsing code, so only outside code fills them.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

public class BaseGsonEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean authenticated; // 是否验证过
	public String result;
	public int code; // 接口访问成功与否,1:成功
	public String message;
	/**
	 * 是否登录
	 */
	public int is_login;
	/**
	 * 手机号码
	 */
	public String mobile_phone;
	/**
	 * 是否存在即时充值密码
	 */
	public int is_password;
	
	public String mall_url;
	public int is_third;
	public boolean is_image_code;
	public String image_code_url;
}
