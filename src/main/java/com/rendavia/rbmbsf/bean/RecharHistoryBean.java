/*
 * Wraps a list of LogsBean entries, each with a title, time and money kept as strings.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class RecharHistoryBean {
    private List<LogsBean> logs;

    public List<LogsBean> getLogs() {
        return logs;
    }

    /**
     * time and money are plain strings here, so sorting or summing them needs parsing first.
     */
    public static class LogsBean {
        private String title;
        private String time;
        private String money;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
