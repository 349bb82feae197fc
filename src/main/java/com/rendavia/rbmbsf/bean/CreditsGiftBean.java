/*
 * Holds a list of ProductsBean items, an image_path string, and the int fields credits and
 * address_counts.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class CreditsGiftBean {
    private List<ProductsBean> products;
    private String image_path;
    /**
     * Here credits is an int, while ProductsBean credits is a String, so comparing a balance with
     * a product cost needs parsing.
     */
    private int credits;
    private int address_counts;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getImage_path() {
        return image_path;
    }

    public int getCredits() {
        return credits;
    }

    public int getAddress_counts() {
        return address_counts;
    }

    /**
     * Each product exposes pid, title, img and credits as Strings, all null when absent.
     */
    public static class ProductsBean {
        private String pid;
        private String title;
        private String img;
        private String credits;

        public String getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getCredits() {
            return credits;
        }
    }
}
