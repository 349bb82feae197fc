/*
 * Wraps a list of CourseBean study entries, each with cid, sid, a title and video progress counts.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class StudyBean {
    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public static class CourseBean {
        private String cid;
        private String sid;
        private String title;
        /**
         * complete_videos is an int while total_videos is a string. A progress ratio therefore
         * needs total_videos parsed first, and a value of 0 or non-numeric text must be handled
         * before dividing.
         */
        private int complete_videos;
        private String total_videos;

        public String getCid() {
            return cid;
        }

        public String getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public int getComplete_videos() {
            return complete_videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }
    }
}
