/*
 * An unchangeable pair of a string key and any object value, handed to result listeners.
 */
package com.renretec.manicure.util;

public class KeyValue {

	private String key="";
	
	private Object value=null;

	public KeyValue(String key, Object value) {
		super();
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
	
	
	
}
