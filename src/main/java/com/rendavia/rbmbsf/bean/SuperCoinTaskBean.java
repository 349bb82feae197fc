/*
 * Task record with a level, title, description, coins, and complete, get_ids and jump ints. Level,
 * title, complete and get_ids can be changed in place through setters; description, coins and jump
 * can only be read.
 */
package com.rendavia.rbmbsf.bean;

public class SuperCoinTaskBean {
    private int level;
    private String title;
    private String description;
    /**
     * coins is a string, unlike the int counters around it, so adding coin amounts needs parsing
     * first.
     */
    private String coins;
    private int complete;
    private int get_ids;
    private int jump;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoins() {
        return coins;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getGet_ids() {
        return get_ids;
    }

    public void setGet_ids(int get_ids) {
        this.get_ids = get_ids;
    }

    public int getJump() {
        return jump;
    }
}
