/*
 * Holds title, price and image as Strings, plus an int favorite that reads 0 when nothing fills
 * it.
 */
package com.rendavia.rbmbsf.bean;

public class GoodsDetailDean {
    private String title;
    private String price;
    private String image;
    private int favorite;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public int getFavorite() {
        return favorite;
    }
}
