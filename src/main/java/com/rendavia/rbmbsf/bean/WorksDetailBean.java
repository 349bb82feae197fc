/*
 * Read-only details of one work: its owner as a nested UserBean, scores, praise state, pictures
 * and comment text; every field has a getter and none has a setter.
 */
package com.rendavia.rbmbsf.bean;

public class WorksDetailBean {
    private String id;
    private UserBean user;
    private String ai_points;
    private String rate;
    private int praise_amount;
    /**
     * is_praised and is_mine are ints, not booleans, so callers compare them to a number rather
     * than testing them directly.
     */
    private int is_praised;
    private int is_mine;
    private String pic_url;
    private String qrcode_img;
    private String defeat;
    private String chars;
    /**
     * Declared as Object, so its shape is not fixed here and callers must check its type before
     * casting.
     */
    private Object singles;
    private int cols;
    private String ai_comment;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getAi_points() {
        return ai_points;
    }

    public String getRate() {
        return rate;
    }

    public int getPraise_amount() {
        return praise_amount;
    }

    public int getIs_praised() {
        return is_praised;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public String getDefeat() {
        return defeat;
    }

    public String getChars() {
        return chars;
    }

    public Object getSingles() {
        return singles;
    }

    public int getCols() {
        return cols;
    }

    public String getAi_comment() {
        return ai_comment;
    }

    /**
     * Owner record with an avatar and a name; the outer user field stays null until filled.
     */
    public static class UserBean {
        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
