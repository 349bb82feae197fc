/*
 * Holds a list of LotlistBean rows, each with nick, avatar and lottery strings, plus an int
 * groups.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class LotteryListBean {
    private List<LotlistBean> lotlist;
    /**
     * groups reads 0 when absent and is not derived from lotlist.
     */
    private int groups;

    public List<LotlistBean> getLotlist() {
        return lotlist;
    }

    public int getGroups() {
        return groups;
    }

    public static class LotlistBean {
        private String nick;
        private String avatar;
        private String lottery;

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLottery() {
            return lottery;
        }
    }
}
