/*
 * Read-only record of a package with id, title, image and price, all held as strings. Each getter
 * returns null when its field was never filled.
 */
package com.rendavia.rbmbsf.bean;

public class PackageBean {
    private String id;
    private String title;
    private String img;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
