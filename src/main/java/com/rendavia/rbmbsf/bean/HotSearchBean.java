/*
 * Holds the hot_keywords string list, which is null when nothing fills it.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class HotSearchBean {
    private List<String> hot_keywords;

    public List<String> getHot_keywords() {
        return hot_keywords;
    }
}
