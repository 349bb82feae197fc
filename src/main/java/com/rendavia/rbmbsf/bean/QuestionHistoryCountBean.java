/*
 * Read-only pair of an int id and a string name.
 */
package com.rendavia.rbmbsf.bean;

public class QuestionHistoryCountBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
