/*
 * Read-only task list entry of three strings: title, description and credits, with credits kept as
 * text rather than a number.
 */
package com.rendavia.rbmbsf.bean;

public class TaskListBean {
    private String title;
    private String description;
    private String credits;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCredits() {
        return credits;
    }
}
