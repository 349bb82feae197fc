/*
 * Read-only pair of ints, count and credits, each 0 when never filled.
 */
package com.rendavia.rbmbsf.bean;

public class VerifyToken {
    private int count;
    private int credits;

    public int getCount() {
        return count;
    }

    public int getCredits() {
        return credits;
    }
}
