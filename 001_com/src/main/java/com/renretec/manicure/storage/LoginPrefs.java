/*
 * Keeps login credentials in the private shared preferences file "login", storing each string as
 * its bytes in decimal joined by commas. save and saveThirdParty each clear the other's keys, so
 * either a username and password or a third-party key, type and union id are stored, never both.
 * Getters decode the stored text back to a string.
 */
package com.renretec.manicure.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

@SuppressLint("WorldReadableFiles")
public class LoginPrefs {
	/**
	 * Created from the application context, so holding it does not keep an activity alive.
	 */
	private static LoginPrefs instance;
	private SharedPreferences prefs;

	private LoginPrefs(Context context) {
		this.prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	public static synchronized LoginPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new LoginPrefs(context.getApplicationContext());
		}
		return instance;
	}

	// 以逗号分隔的字节值保存
	private String encodeBytes(String param) {
		// Example: "ab" gives bytes 97 and 98, so the result is "97,98"; non-ASCII bytes come out
		// negative, such as -28. The trailing comma is dropped, and null or empty input returns
		// null.
		String encodStr = null;
		if (!TextUtils.isEmpty(param)) {
			StringBuilder b = new StringBuilder();
			byte[] bytes = param.getBytes();
			for (byte temp : bytes) {
				b.append(temp).append(",");
			}
			b.deleteCharAt(b.toString().length() - 1);
			encodStr = b.toString();
		}
		return encodStr;
	}

	private String decodeBytes(String param) {
		// Example: "97,98" splits into 97 and 98 and decodes as UTF-8 to "ab", while a lone "97"
		// takes the else branch and gives "a". Empty input returns null, and text that fails to
		// parse returns "".
		String source;
		if (TextUtils.isEmpty(param)) {
			source = null;
		} else {
			try {
				if (param.contains(",")) {
					String[] strings = param.split(",");
					byte[] bytes = new byte[strings.length];
					for (int i = 0; i < strings.length; i++) {
						bytes[i] = (byte) Integer.valueOf(strings[i]).intValue();
					}
					source = new String(bytes, "utf-8");
				} else {
					byte[] bytes = new byte[1];
					bytes[0] = (byte) Integer.valueOf(param).intValue();
					source = new String(bytes, "utf-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
				source = "";
			}
		}
		return source;
	}

	/**
	 * After this, every getter returns null, because the stored value is missing or null and
	 * decodeBytes maps empty input to null.
	 */
	public void clear() {
		SharedPreferences.Editor ed = this.prefs.edit();
		ed.putString("username", null);
		ed.putString("password", null);
		ed.putString("third_key", null);
		ed.putString("third_type", null);
		ed.putString("unionid", null);
		ed.commit();
	}

	// 保存用户名密码
	public void save(String username, String password) {
		String u = encodeBytes(username);
		String p = encodeBytes(password);
		SharedPreferences.Editor ed = this.prefs.edit();
		ed.putString("username", u);
		ed.putString("password", p);
		ed.putString("third_key", null);
		ed.putString("third_type", null);
		ed.putString("unionid", null);
		ed.commit();
	}

	// 保存第三方用户认证信息
	public void saveThirdParty(String thirdKey, String thirdType, String unionId) {
		String k = encodeBytes(thirdKey);
		String t = encodeBytes(thirdType);
		String u = encodeBytes(unionId);
		SharedPreferences.Editor ed = this.prefs.edit();
		ed.putString("username", null);
		ed.putString("password", null);
		ed.putString("third_key", k);
		ed.putString("third_type", t);
		ed.putString("unionid", u);
		ed.commit();
	}

	// 获取第三方用户key
	public String getThirdKey() {
		return decodeBytes(this.prefs.getString("third_key", ""));
	}

	// 获取第三方类型
	public String getThirdType() {
		return decodeBytes(this.prefs.getString("third_type", ""));
	}

	// 获取用户名
	public String getUsername() {
		return decodeBytes(this.prefs.getString("username", ""));
	}

	// 获取密码
	public String getPassword() {
		return decodeBytes(this.prefs.getString("password", ""));
	}
	
	public String getUnionId()
	  {
	    return decodeBytes(this.prefs.getString("unionid", ""));
	  }

}
