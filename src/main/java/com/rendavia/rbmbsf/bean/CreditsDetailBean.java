/*
 * Pairs a list of Types labels with a list of Logs records. Each log holds id, credits, desc,
 * create_time and type as Strings.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class CreditsDetailBean {
    /**
     * The two lists are independent; nothing here links a Logs type value to an entry in types.
     */
    private List<Types> types;
    private List<Logs> logs;

    public List<Types> getTypes() {
        return types;
    }

    public List<Logs> getLogs() {
        return logs;
    }

    public static class Types {
        private String text;

        public String getText() {
            return text;
        }
    }

    /**
     * credits and create_time are Strings, so summing or ordering by them needs parsing first.
     */
    public static class Logs {
        private String id;
        private String credits;
        private String desc;
        private String create_time;
        private String type;

        public String getId() {
            return id;
        }

        public String getCredits() {
            return credits;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType() {
            return type;
        }
    }
}
