/*
 * Holds the parsed goods list: each ContentBean has a detail text and a list of image entries that
 * carry only an image id. Gson fills the fields by reflection, so getters return null for keys
 * absent from the JSON.
 */
package com.renretec.manicure.entity;

import java.util.List;

/**
 * Goods of a subject, read by Gson. Names keep the snake_case keys.
 */
public class CommodityEntity extends BaseGsonEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String detail;
        /**
         * The field name must match the JSON key image_list for Gson to fill it.
         */
        private List<ImageListBean> image_list;

        public String getDetail() {
            return detail;
        }

        public List<ImageListBean> getImage_list() {
            return image_list;
        }

        public static class ImageListBean {

            private String imageid;

            public String getImageid() {
                return imageid;
            }
        }
    }
}
