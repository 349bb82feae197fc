/*
 * Carries a single orderid string, returned unchanged by its getter.
 */
package com.rendavia.rbmbsf.bean;

public class RechargeOrderData {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
