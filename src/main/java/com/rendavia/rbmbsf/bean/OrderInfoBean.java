package com.rendavia.rbmbsf.bean;

import java.util.List;

public class OrderInfoBean {
    private String title;
    private String price;
    private List<TicketsBean> tickets;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public static class TicketsBean {
        private String expire_time;
        private String filter;
        private String val;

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
