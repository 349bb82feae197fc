package com.rendavia.rbmbsf.bean;

public class AppShareBean {

    public static class UserInfoBean {
        public String nick;
        public String avatar;
    }
}
