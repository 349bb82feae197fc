/*
 * Carries one int id, which reads as 0 when never filled.
 */
package com.rendavia.rbmbsf.bean;

public class SubmitOrderBean {
    private int id;

    public int getId() {
        return id;
    }
}
