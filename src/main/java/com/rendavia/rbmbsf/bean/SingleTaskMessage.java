/*
 * Read-only pair of strings, credits and coins, returned exactly as filled.
 */
package com.rendavia.rbmbsf.bean;

public class SingleTaskMessage {
    private String credits;
    private String coins;

    public String getCredits() {
        return credits;
    }

    public String getCoins() {
        return coins;
    }
}
