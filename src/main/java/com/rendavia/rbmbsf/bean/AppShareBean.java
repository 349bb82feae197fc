/*
 * Holds share text as a title, content and URL, plus a list of UserInfoBean entries.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class AppShareBean {
    private String title;
    private String content;
    private String url;
    private List<UserInfoBean> user_info;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public List<UserInfoBean> getUser_info() {
        return user_info;
    }

    /**
     * Its fields are public and have no getters, so callers read nick and avatar directly.
     */
    public static class UserInfoBean {
        public String nick;
        public String avatar;
    }
}
