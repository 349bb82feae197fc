/*
 * Read-only detail of a package: descriptive text and images, counts of courses, videos and
 * questions, two price strings, and the courses it contains as CoursesBean entries. Counts and
 * prices are strings, while in_cart and is_buy are ints and read as 0 when never set. Nothing here
 * can be changed after the object is built.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class PackageDetailBean {
    private List<CoursesBean> courses;
    private String title;
    private String course_num;
    private String video_num;
    private String question_num;
    private String desc;
    private String img;
    private String desc_img;
    private int in_cart;
    private int is_buy;
    private String price;
    private String yprice;

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_num() {
        return course_num;
    }

    public String getVideo_num() {
        return video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public String getPrice() {
        return price;
    }

    public String getYprice() {
        return yprice;
    }

    /**
     * A minimal course entry inside a package, carrying only an id, a title and an image, all as
     * strings.
     */
    public static class CoursesBean {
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
