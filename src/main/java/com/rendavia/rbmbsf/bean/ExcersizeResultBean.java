/*
 * Reports an exercise outcome through the int fields islottery, complete and ex, and the Strings
 * defeat, credits and correct_rate.
 */
package com.rendavia.rbmbsf.bean;

public class ExcersizeResultBean {
    private int islottery;
    private int complete;
    /**
     * defeat and correct_rate are Strings, so any numeric comparison needs parsing first.
     */
    private String defeat;
    private String credits;
    private String correct_rate;
    private int ex;

    public int getIslottery() {
        return islottery;
    }

    public int getComplete() {
        return complete;
    }

    public String getDefeat() {
        return defeat;
    }

    public String getCredits() {
        return credits;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }

    public int getEx() {
        return ex;
    }
}
