/*
 * Serializable summary of a user: uid, nick, avatar, phone, an int unread count and a nested
 * TaskBean holding a count string. Only getters are offered, so the values stay as they were
 * filled.
 */
package com.rendavia.rbmbsf.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {
    private String uid;
    private String nick;
    private String avatar;
    private String phone;
    private int unread;
    private TaskBean task;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getUnread() {
        return unread;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * Also implements Serializable because PersonalBean holds a TaskBean field. Java serialization
     * throws NotSerializableException for a non-null field whose type is not serializable.
     */
    public static class TaskBean implements Serializable {
        private String count;

        public String getCount() {
            return count;
        }
    }
}
