/*
 * Holds one String, wx, read through its getter; it is null when unfilled.
 */
package com.rendavia.rbmbsf.bean;

public class CustomContractData {
    private String wx;

    public String getWx() {
        return wx;
    }
}
