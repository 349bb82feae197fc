/*
 * Holds an int cridits, read through getCridits, plus token and user_id strings.
 */
package com.rendavia.rbmbsf.bean;

public class LoginResponseBean {
    private int cridits;
    private String token;
    private String user_id;

    public int getCridits() {
        return cridits;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }
}
