/*
 * Holds an item's id, img, price and description as Strings; price needs parsing before any
 * arithmetic.
 */
package com.rendavia.rbmbsf.bean;

public class DetailRecommendBean {
    private String id;
    private String img;
    private String price;
    private String description;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
