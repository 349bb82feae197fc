/*
 * Carries a single public title string with no accessor methods.
 */
package com.rendavia.rbmbsf.bean;

public class CJKTVideo {
    public String title;
}
