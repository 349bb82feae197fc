/*
 * Mutable task record with id, level, title, description, credits, completion and jump values,
 * plus indexFlag, expandFlag and canExpand. Most fields have setters, so one instance can be
 * updated in place instead of being rebuilt.
 */
package com.rendavia.rbmbsf.bean;

public class StandardTaskBean {
    private String id;
    /**
     * level, complete, get_ids and jump are ints, so unset values read as 0 rather than null.
     */
    private int level;
    private String title;
    private String description;
    private String credits;
    private String coins;
    private int complete;
    private int get_ids;
    private int jump;
    private String type;
    /**
     * indexFlag, expandFlag and canExpand start at 0, 0 and false, and keep those values until the
     * matching setter is called.
     */
    private int indexFlag;
    private int expandFlag;
    private boolean canExpand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setCoins(String coins) {
        this.coins = coins;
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

    public void setJump(int jump) {
        this.jump = jump;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndexFlag() {
        return indexFlag;
    }

    public void setIndexFlag(int indexFlag) {
        this.indexFlag = indexFlag;
    }

    public int getExpandFlag() {
        return expandFlag;
    }

    public void setExpandFlag(int expandFlag) {
        this.expandFlag = expandFlag;
    }

    public boolean getCanExpand() {
        return canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }
}
