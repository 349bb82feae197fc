/*
 * Read-only result of submitting an answer: five int values plus correct_rate as a string.
 */
package com.rendavia.rbmbsf.bean;

public class SubmitAnswerData {
    private int credits;
    private int level_up;
    private int complete;
    private int istrue;
    private int multiple;
    /**
     * correct_rate is text while the other fields are ints, so it needs parsing before any numeric
     * comparison.
     */
    private String correct_rate;

    public int getCredits() {
        return credits;
    }

    public int getLevel_up() {
        return level_up;
    }

    public int getComplete() {
        return complete;
    }

    public int getIstrue() {
        return istrue;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }
}
