/*
 * Groups task entries into three sections. novice is a flat list; daily splits into login and
 * others lists; cumulative splits into login, listen and exercise lists plus a single recharge
 * entry. Every entry in every section is the same NoviceEntity type, so one renderer or handler
 * can deal with any of them.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class CreditsTaskBean {
    private List<NoviceEntity> novice;
    private DailyEntity daily;
    private CumulativeEntity cumulative;

    public List<NoviceEntity> getNovice() {
        return novice;
    }

    public DailyEntity getDaily() {
        return daily;
    }

    public CumulativeEntity getCumulative() {
        return cumulative;
    }

    /**
     * Shared record for every task section. complete and jump are ints that default to 0, while
     * credits and coins are Strings that need parsing.
     */
    public static class NoviceEntity {
        private String id;
        private String title;
        private String description;
        private String credits;
        private String coins;
        private int complete;
        private String get_ids;
        private int jump;
        private String type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCredits() {
            return credits;
        }

        public String getCoins() {
            return coins;
        }

        public int getComplete() {
            return complete;
        }

        public String getGet_ids() {
            return get_ids;
        }

        public int getJump() {
            return jump;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * login and others are separate lists, and either may be null when absent.
     */
    public static class DailyEntity {
        private List<NoviceEntity> login;
        private List<NoviceEntity> others;

        public List<NoviceEntity> getLogin() {
            return login;
        }

        public List<NoviceEntity> getOthers() {
            return others;
        }
    }

    public static class CumulativeEntity {
        private List<NoviceEntity> login;
        private List<NoviceEntity> listen;
        private List<NoviceEntity> exercise;
        /**
         * Unlike the other members, recharge is a single entry rather than a list, so it is null
         * rather than empty when absent.
         */
        private NoviceEntity recharge;

        public List<NoviceEntity> getLogin() {
            return login;
        }

        public List<NoviceEntity> getListen() {
            return listen;
        }

        public List<NoviceEntity> getExercise() {
            return exercise;
        }

        public NoviceEntity getRecharge() {
            return recharge;
        }
    }
}
