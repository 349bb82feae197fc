/*
 * Read-only payment parameters like WXPayBean's, but the package value sits in a field named
 * packagevalue and the timestamp is a long, so it reads as a number and not a string.
 */
package com.rendavia.rbmbsf.bean;

public class WxPayInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packagevalue;
    private String noncestr;
    private long timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
