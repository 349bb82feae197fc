/*
 * Read-only pair of ints, praise_amount and is_praised, both reading as 0 when never filled.
 */
package com.rendavia.rbmbsf.bean;

public class PraiseBean {
    private int praise_amount;
    private int is_praised;

    public int getPraise_amount() {
        return praise_amount;
    }

    public int getIs_praised() {
        return is_praised;
    }
}
