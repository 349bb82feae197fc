/*
 * Summarises cash-back figures: the int qualified, plus total_cash, invite_num, get_cash and
 * balance as Strings. It also holds a list of ListBean rows, each with nick, time and money.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class CashBackListBean {
    /**
     * This list is null, not empty, when nothing fills it, so callers must check before iterating.
     */
    private List<ListBean> list;
    private int qualified;
    /**
     * Amounts and counts arrive as Strings and need parsing before any arithmetic.
     */
    private String total_cash;
    private String invite_num;
    private String get_cash;
    private String balance;

    public int getQualified() {
        return qualified;
    }

    public String getTotal_cash() {
        return total_cash;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public String getGet_cash() {
        return get_cash;
    }

    public String getBalance() {
        return balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String nick;
        private String time;
        private String money;

        public String getNick() {
            return nick;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
