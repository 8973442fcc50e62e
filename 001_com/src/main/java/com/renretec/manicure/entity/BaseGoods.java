/*
 * Holds one goods listing (prices, image links, tags and sold count) as private fields behind
 * plain getters and setters, with no parsing or validation of its own.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.List;

public class BaseGoods implements Serializable {
	
	/**
	 * Field names use the same snake_case form as JSON keys read elsewhere in this package, such
	 * as create_time, and the accessor names follow them.
	 */
	private String create_time;
	private String detail_url;
	private List<String> item_tags;
	/**
	 * Prices are stored as text, so any sum or comparison needs them parsed to numbers first.
	 */
	private String mall_goods_price;
	private String mall_goods_title;
	private String mall_origin_price;
	private int num_iid;
	private String pic_thumb_url;
	private String pic_url;
	/**
	 * Typed as Object, so readers must check its runtime type before casting.
	 */
	private Object search_text;
	private int sold_num;
	private String update_time;

	public String getCreate_time() {
		return create_time;
	}

	public String getDetail_url() {
		return detail_url;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in this
	 * object.
	 */
	public List<String> getItem_tags() {
		return item_tags;
	}

	public String getMall_goods_price() {
		return mall_goods_price;
	}

	

	public String getMall_goods_title() {
		return mall_goods_title;
	}

	public String getMall_origin_price() {
		return mall_origin_price;
	}

	public int getNum_iid() {
		return num_iid;
	}

	public String getPic_thumb_url() {
		return pic_thumb_url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public Object getSearch_text() {
		return search_text;
	}

	public int getSold_num() {
		return sold_num;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list change this object's tags.
	 */
	public void setItem_tags(List<String> item_tags) {
		this.item_tags = item_tags;
	}

	public void setMall_goods_price(String mall_goods_price) {
		this.mall_goods_price = mall_goods_price;
	}

	public void setMall_goods_title(String mall_goods_title) {
		this.mall_goods_title = mall_goods_title;
	}

	public void setMall_origin_price(String mall_origin_price) {
		this.mall_origin_price = mall_origin_price;
	}

	public void setNum_iid(int num_iid) {
		this.num_iid = num_iid;
	}

	public void setPic_thumb_url(String pic_thumb_url) {
		this.pic_thumb_url = pic_thumb_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}



	public void setSearch_text(Object search_text) {
		this.search_text = search_text;
	}

	public void setSold_num(int sold_num) {
		this.sold_num = sold_num;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

}
