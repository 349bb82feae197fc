/*
 * Holds an order's id, title and price as Strings, plus an int status that reads 0 when absent.
 */
package com.rendavia.rbmbsf.bean;

public class OrderBean {
    private String id;
    private String title;
    private String price;
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
