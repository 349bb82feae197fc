/*
 * Read-only record of one history entry; there are no setters or constructor, so each getter
 * returns null until the fields are filled some other way.
 */
package com.rendavia.rbmbsf.bean;

public class VideoHistoryData {
    private String id;
    private String cid;
    private String title;
    private String img;
    private String time;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }
}
