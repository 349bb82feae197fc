/*
 * Read-only title, image and link URL. With no setters, it can only be filled reflectively.
 */
package com.rendavia.rbmbsf.bean;

public class ActivityBean {
    private String title;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
