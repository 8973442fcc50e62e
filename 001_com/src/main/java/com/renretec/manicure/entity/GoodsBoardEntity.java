/*
 * Holds one board of mall goods as plain data: a content list of ContentBean records, each
 * describing a single item with its title, prices, picture links, tags, sales count and
 * timestamps. The class only stores and returns values and does no parsing or checking of its own.
 * It extends BaseGsonEntity, and its fields use the same snake_case spelling as keys such as
 * mall_goods_price. Filling it by name-based reflection therefore depends on those spellings
 * staying unchanged.
 */
package com.renretec.manicure.entity;

import java.util.List;

public class GoodsBoardEntity extends BaseGsonEntity {

    /**
     * Stays null until setContent is called or a mapper fills it, so callers iterating it must
     * handle null.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so instances exist without an enclosing GoodsBoardEntity.
     */
    public static class ContentBean {

        private String create_time;
        private String detail_url;
        private List<String> item_tags;
        /**
         * The current price is a double while the original price is a String, so comparing the two
         * needs the String parsed first.
         */
        private double mall_goods_price;
        private String mall_goods_title;
        private String mall_origin_price;
        /**
         * An int, so an id above 2147483647 does not fit in this field.
         */
        private int num_iid;
        private String pic_thumb_url;
        private String pic_url;
        private String search_text;
        private int sold_num;
        private String update_time;

        public String getCreate_time() {
            return create_time;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public List<String> getItem_tags() {
            return item_tags;
        }

        public double getMall_goods_price() {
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

        public String getSearch_text() {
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

        public void setItem_tags(List<String> item_tags) {
            this.item_tags = item_tags;
        }

        public void setMall_goods_price(double mall_goods_price) {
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

        public void setSearch_text(String search_text) {
            this.search_text = search_text;
        }

        public void setSold_num(int sold_num) {
            this.sold_num = sold_num;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
