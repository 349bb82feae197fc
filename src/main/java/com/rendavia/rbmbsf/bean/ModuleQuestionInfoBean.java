/*
 * Combines an overall AmountBean, holding int count and right and a double beat, with a map of
 * ModulesBean entries keyed by String.
 */
package com.rendavia.rbmbsf.bean;

import java.util.Map;

public class ModuleQuestionInfoBean {
    private AmountBean amount;
    /**
     * This is a String-keyed map, not a list, so iteration order depends on the Map implementation
     * that fills it, and lookups need the exact key.
     */
    private Map<String,ModulesBean> modules;

    public AmountBean getAmount() {
        return amount;
    }

    public Map<String,ModulesBean> getModules() {
        return modules;
    }

    public static class AmountBean {
        private int count;
        private int right;
        /**
         * beat is a double, while the per-module percent and right_percent are Strings, so the two
         * need different handling.
         */
        private double beat;

        public int getCount() {
            return count;
        }

        public int getRight() {
            return right;
        }

        public double getBeat() {
            return beat;
        }
    }

    public static class ModulesBean {
        private String name;
        private String percent;
        private int count;
        private String right_percent;
        private String timelen;

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public int getCount() {
            return count;
        }

        public String getRight_percent() {
            return right_percent;
        }

        public String getTimelen() {
            return timelen;
        }
    }
}
