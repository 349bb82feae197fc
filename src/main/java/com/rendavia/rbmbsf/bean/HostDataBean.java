/*
 * Models one combined response as six independent lists: ads, temais, frees, hots, basic_course
 * and module, each with its own element type. Modules nest a further list of ChaptersBean, giving
 * a two-level module-to-chapter structure. Any list absent from the input stays null rather than
 * empty. The getters return the stored lists directly, so edits made through them change this
 * bean.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class HostDataBean {
    private List<AdsBean> ads;
    private List<TemaisBean> temais;
    private List<FreesBean> frees;
    private List<HotsBean> hots;
    private List<BasicCourseBean> basic_course;
    private List<ModuleBean> module;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<TemaisBean> getTemais() {
        return temais;
    }

    public List<FreesBean> getFrees() {
        return frees;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    public List<BasicCourseBean> getBasic_course() {
        return basic_course;
    }

    public List<ModuleBean> getModule() {
        return module;
    }

    /**
     * Each ad carries its own type and linkurl strings. Nothing here interprets type, so callers
     * decide what a given value does.
     */
    public static class AdsBean {
        private String id;
        private String type;
        private String title;
        private String img;
        private String linkurl;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }

    /**
     * TemaisBean and BasicCourseBean share id, title and img but are separate types, so a change
     * to one does not reach the other.
     */
    public static class TemaisBean {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Has the same four fields as FreeVideoBean but is a distinct type, so the two are not
     * interchangeable without copying.
     */
    public static class FreesBean {
        private String id;
        private String pl_id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * HotsBean adds desc to the id, title and img trio.
     */
    public static class HotsBean {
        private String id;
        private String title;
        private String desc;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }
    }

    public static class BasicCourseBean {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Groups chapters under a module id and name. chapters is null when absent, so callers must
     * check it before iterating.
     */
    public static class ModuleBean {
        private String id;
        private String name;
        private List<ChaptersBean> chapters;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        /**
         * Chapter entry that mixes ints and Strings. buyers, have_buy, in_cart and istemai are
         * ints that read 0 when absent. posts, q_num, total_videos and videos are Strings that
         * need parsing before any arithmetic.
         */
        public static class ChaptersBean {
            private String id;
            /**
             * cid, mid and sid are kept as plain Strings; nothing here checks that mid matches the
             * enclosing ModuleBean id.
             */
            private String cid;
            private String mid;
            private String sid;
            private String title;
            private String desc;
            private String img2;
            /**
             * img2 and pic_url are separate image strings, and either may be null on its own.
             */
            private String pic_url;
            private int buyers;
            private int have_buy;
            private int in_cart;
            private int istemai;
            private String posts;
            private String q_num;
            private String total_videos;
            private String version;
            private String videos;
            /**
             * Both prices are Strings, so comparing mprice with y_mprice means parsing each first.
             * A null or blank value makes that parse throw.
             */
            private String mprice;
            private String y_mprice;

            public String getId() {
                return id;
            }

            public String getCid() {
                return cid;
            }

            public String getMid() {
                return mid;
            }

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg2() {
                return img2;
            }

            public String getPic_url() {
                return pic_url;
            }

            public int getBuyers() {
                return buyers;
            }

            public int getHave_buy() {
                return have_buy;
            }

            public int getIn_cart() {
                return in_cart;
            }

            public int getIstemai() {
                return istemai;
            }

            public String getPosts() {
                return posts;
            }

            public String getQ_num() {
                return q_num;
            }

            public String getTotal_videos() {
                return total_videos;
            }

            public String getVersion() {
                return version;
            }

            public String getVideos() {
                return videos;
            }

            public String getMprice() {
                return mprice;
            }

            public String getY_mprice() {
                return y_mprice;
            }
        }
    }
}
