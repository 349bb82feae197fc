/*
 * Read-only profile detail that combines a map of GradeBean entries keyed by string, the user's
 * own UserBean, and a list of SubjectsBean entries. UserBean nests the location types
 * ProvinceBean, CityBean and AreaBean, and refers to SchoolBean from the same package. Every
 * nested type offers only getters. Each value is whatever was filled when the object was built:
 * null for a missing object or string, 0 for a missing int.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;
import java.util.Map;

public class PersonalDetailBean {
    private Map<String,GradeBean> grades;
    private UserBean user;
    private List<SubjectsBean> subjects;

    /**
     * Returns this same map rather than a copy, so changes made through it are seen by every
     * holder of this bean. It is null when no grades were filled.
     */
    public Map<String,GradeBean> getGrades() {
        return grades;
    }

    public UserBean getUser() {
        return user;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public static class GradeBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Subject entry. chose is an int, so a subject with no value reads as 0.
     */
    public static class SubjectsBean {
        private String name;
        private int chose;

        public String getName() {
            return name;
        }

        public int getChose() {
            return chose;
        }
    }

    /**
     * The birthday is split into three separate strings and is never checked or combined here. The
     * three openid_* values are ints and read as 0 when absent.
     */
    public static class UserBean {
        private String avatar;
        private String email;
        private String username;
        private String nick;
        private String sex;
        private String birthday_year;
        private String birthday_month;
        private String birthday_day;
        private String grade;
        private String classes;
        private SchoolBean school;
        private int openid_qq;
        private int openid_weixin;
        private int openid_weibo;
        private ProvinceBean province;
        private CityBean city;
        private AreaBean area;

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        public String getNick() {
            return nick;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday_year() {
            return birthday_year;
        }

        public String getBirthday_month() {
            return birthday_month;
        }

        public String getBirthday_day() {
            return birthday_day;
        }

        public String getGrade() {
            return grade;
        }

        public String getClasses() {
            return classes;
        }

        public SchoolBean getSchool() {
            return school;
        }

        public int getOpenid_qq() {
            return openid_qq;
        }

        public int getOpenid_weixin() {
            return openid_weixin;
        }

        public int getOpenid_weibo() {
            return openid_weibo;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public CityBean getCity() {
            return city;
        }

        public AreaBean getArea() {
            return area;
        }

        public static class ProvinceBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class CityBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Unlike ProvinceBean and CityBean, which carry only a name, AreaBean also carries an id.
         */
        public static class AreaBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
