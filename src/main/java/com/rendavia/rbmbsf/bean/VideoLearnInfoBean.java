/*
 * Read-only summary of video learning progress: one overall amount and a map of per-module
 * figures, each held in a nested static class with getters only.
 */
package com.rendavia.rbmbsf.bean;

import java.util.Map;

public class VideoLearnInfoBean {
    private AmountBean amount;
    /**
     * Has no initializer, so it stays null rather than empty when nothing fills it, and callers
     * must check it before iterating.
     */
    private Map<String,ModulesBean> modules;

    public AmountBean getAmount() {
        return amount;
    }

    public Map<String,ModulesBean> getModules() {
        return modules;
    }

    public static class AmountBean {
        private int complete;
        private String total;
        private double beat;

        public int getComplete() {
            return complete;
        }

        public String getTotal() {
            return total;
        }

        public double getBeat() {
            return beat;
        }
    }

    public static class ModulesBean {
        private String name;
        /**
         * percent is kept as a string while looked and videos are ints, so callers must parse it
         * before doing arithmetic.
         */
        private String percent;
        private int looked;
        private int videos;
        private double times;

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public int getLooked() {
            return looked;
        }

        public int getVideos() {
            return videos;
        }

        public double getTimes() {
            return times;
        }
    }
}
