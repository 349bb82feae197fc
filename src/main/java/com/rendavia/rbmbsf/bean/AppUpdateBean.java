/*
 * Describes an update through a numeric versionCode and the Strings versionName, changeLevel,
 * changeLog and url.
 */
package com.rendavia.rbmbsf.bean;

public class AppUpdateBean {
    /**
     * This is a primitive int, so an unfilled value reads 0 rather than null.
     */
    private int versionCode;
    private String versionName;
    private String changeLevel;
    private String changeLog;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChangeLevel() {
        return changeLevel;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getUrl() {
        return url;
    }
}
