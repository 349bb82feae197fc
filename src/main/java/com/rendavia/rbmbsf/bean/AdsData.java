/*
 * Wraps a nested DataBean that carries a link URL, title and image string. It exposes them through
 * getters only, and nothing in the class assigns them.
 */
package com.rendavia.rbmbsf.bean;

public class AdsData {

    public static class DataBean {
        private String linkurl;
        private String title;
        private String img;

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
