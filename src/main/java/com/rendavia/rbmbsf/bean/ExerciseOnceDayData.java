/*
 * Holds the int is_done alongside counts, rank and credits as Strings, so rank and counts need
 * parsing before numeric use.
 */
package com.rendavia.rbmbsf.bean;

public class ExerciseOnceDayData {
    private int is_done;
    private String counts;
    private String rank;
    private String credits;

    public int getIs_done() {
        return is_done;
    }

    public String getCounts() {
        return counts;
    }

    public String getRank() {
        return rank;
    }

    public String getCredits() {
        return credits;
    }
}
