/*
 * Serializable holder for a third-party user's display name, id, sex code and portrait, with a
 * toString listing all four fields.
 */
package com.renretec.manicure.third;

import java.io.Serializable;

public class ThirdUserInfo  implements Serializable{

	private static final long serialVersionUID = 1L;

	public String userNick; // 第三方用户要显示的名字

	public String userId; // id

	public long userSex;

	public String userPortrait; // 用户头像
	
	
	@Override
	public String toString() {
		return "ThirdUserInfo [userNick=" + userNick + ", userId=" + userId
				+ ", userSex=" + userSex + ", userPortrait=" + userPortrait  + "]";
	}
	
	

}
