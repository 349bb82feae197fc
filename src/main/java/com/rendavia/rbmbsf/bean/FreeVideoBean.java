/*
 * Holds id, pl_id, title and img as Strings, the same shape as HostDataBean FreesBean; each is
 * null when unfilled.
 */
package com.rendavia.rbmbsf.bean;

public class FreeVideoBean {
    private String id;
    private String pl_id;
    private String title;
    private String img;

    public String getId() {
        return id;
    }

    public String getPl_id() {
        return pl_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
