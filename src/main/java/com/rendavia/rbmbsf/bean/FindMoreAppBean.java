/*
 * Wraps a list of ListEntity rows, each exposing title, desc and icon strings through getters.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class FindMoreAppBean {
    /**
     * This list is null when absent, so callers must check it before iterating.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String title;
        private String desc;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }
    }
}
