/*
 * Holds the read-only data of one order: a title, a price, a list of TicketsBean entries, and two
 * id strings for courses and packages. Every field is private and has only a getter, so any value
 * that was never filled reads as null.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class OrderInfoBean {
    private String title;
    private String price;
    private List<TicketsBean> tickets;
    private String course_ids;
    private String package_ids;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public String getCourse_ids() {
        return course_ids;
    }

    public String getPackage_ids() {
        return package_ids;
    }

    /**
     * One entry of the tickets list. All four values, including expire_time and val, are raw
     * strings, so any date or number handling has to parse them first.
     */
    public static class TicketsBean {
        private String id;
        private String expire_time;
        private String filter;
        private String val;

        public String getId() {
            return id;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getFilter() {
            return filter;
        }

        public String getVal() {
            return val;
        }
    }
}
