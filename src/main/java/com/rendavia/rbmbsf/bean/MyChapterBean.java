/*
 * Wraps a course list of CourseBean entries, each exposing id, title and img strings.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class MyChapterBean {
    /**
     * This list is null rather than empty when absent, so check it before iterating.
     */
    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public static class CourseBean {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
