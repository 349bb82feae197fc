/*
 * Holds one video download record: the constructor fixes the identity, size and target fields,
 * which are then only read, while title, percent and flag can change later through their setters.
 */
package com.rendavia.rbmbsf.bean;

public class VideoDownloadInfo {
    private String vid;
    private String duration;
    private long filesize;
    private int q_num;
    private int bitrate;
    private String savedir;
    private String title;
    private String deadline;
    /**
     * The constructor does not set percent or flag, so both start at 0 until their setters are
     * called.
     */
    private int percent;
    private int flag;

    /**
     * Fills every field except percent and flag; filesize is a long, so sizes beyond the int range
     * are kept whole.
     */
    public VideoDownloadInfo(String vid, String duration, long filesize, int q_num, int bitrate, String savedir, String title, String deadline) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.q_num = q_num;
        this.bitrate = bitrate;
        this.savedir = savedir;
        this.title = title;
        this.deadline = deadline;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getQ_num() {
        return q_num;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
