/*
 * Holds a list of users as plain beans, each ContentBean carrying follower, follow and post
 * counts, store identity, nickname and image, plus a list of PostImageListBean image records.
 * Nothing here parses JSON; the fields change only through the setters or by code outside these
 * classes. The accessor names keep the snake_case spelling of the fields they read and write, so
 * each getter and setter pair maps to exactly one field.
 */
package com.renretec.manicure.entity;

import java.util.List;

public class UserBoardEntity extends BaseGsonEntity {


    /**
     * Null until set; getContent hands back this same list, so changes a caller makes to it show
     * up in the entity.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Unset int fields read as 0 and unset strings and lists as null, so a missing value cannot be
     * told from a real zero.
     */
    public static class ContentBean {

        private int fans_num;
        private int follow_type;
        private int post_num;
        private String store_id;
        private String store_name;
        /**
         * user_id is an int while store_id is a String, so the two ids cannot be compared or
         * stored the same way.
         */
        private int user_id;
        private String user_image;
        private String user_nick;
        /**
         * Null when never set, which is distinct from an empty list.
         */
        private List<PostImageListBean> post_image_list;

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public int getFollow_type() {
            return follow_type;
        }

        public void setFollow_type(int follow_type) {
            this.follow_type = follow_type;
        }

        public int getPost_num() {
            return post_num;
        }

        public void setPost_num(int post_num) {
            this.post_num = post_num;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        /**
         * Returns the stored list itself rather than a copy.
         */
        public List<PostImageListBean> getPost_image_list() {
            return post_image_list;
        }

        public void setPost_image_list(List<PostImageListBean> post_image_list) {
            this.post_image_list = post_image_list;
        }

        /**
         * One image of a post: file name, image id, MIME string, the owning post_id, the
         * post_image string, and width and height as ints that read 0 when unset.
         */
        public static class PostImageListBean {

            private String filename;
            private int height;
            private String imageid;
            private String mime;
            private int post_id;
            private String post_image;
            private int width;

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getImageid() {
                return imageid;
            }

            public void setImageid(String imageid) {
                this.imageid = imageid;
            }

            public String getMime() {
                return mime;
            }

            public void setMime(String mime) {
                this.mime = mime;
            }

            public int getPost_id() {
                return post_id;
            }

            public void setPost_id(int post_id) {
                this.post_id = post_id;
            }

            public String getPost_image() {
                return post_image;
            }

            public void setPost_image(String post_image) {
                this.post_image = post_image;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
