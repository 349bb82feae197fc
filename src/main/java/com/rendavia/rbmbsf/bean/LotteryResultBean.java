/*
 * Wraps one LotsBean with an int id and a String name; lots is null when absent.
 */
package com.rendavia.rbmbsf.bean;

public class LotteryResultBean {
    private LotsBean lots;

    public LotsBean getLots() {
        return lots;
    }

    public static class LotsBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
