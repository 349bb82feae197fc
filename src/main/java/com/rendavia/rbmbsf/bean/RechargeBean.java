/*
 * Carries a single coins value as a string, which is null when never filled.
 */
package com.rendavia.rbmbsf.bean;

public class RechargeBean {
    private String coins;

    public String getCoins() {
        return coins;
    }
}
