/*
 * Holds a count and a list of SuggestBean entries, each with content, time, reply and a list of
 * image strings.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class FeedbackBean {
    /**
     * count is filled independently of suggest, so it need not equal the list size.
     */
    private int count;
    private List<SuggestBean> suggest;

    public int getCount() {
        return count;
    }

    public List<SuggestBean> getSuggest() {
        return suggest;
    }

    public static class SuggestBean {
        private String content;
        private String time;
        private String reply;
        /**
         * This list is null, not empty, when absent.
         */
        private List<String> imgs;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getReply() {
            return reply;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
