/*
 * Records a last-watched position through the int fields have, position, chapter_id and video_id.
 * It also holds a video_title string and an AdBean with img and linkurl.
 */
package com.rendavia.rbmbsf.bean;

public class LastVideoSeeData {
    /**
     * These ints default to 0 when unfilled, so a 0 video_id cannot be told apart from an absent
     * one.
     */
    private int have;
    private int position;
    private int chapter_id;
    private int video_id;
    private String video_title;
    private AdBean ad;

    public int getHave() {
        return have;
    }

    public int getPosition() {
        return position;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
        private String img;
        private String linkurl;

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
