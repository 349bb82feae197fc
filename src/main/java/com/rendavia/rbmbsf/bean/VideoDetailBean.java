/*
 * Read-only detail of a video course: its videos as VideosBean entries, an ExerciseBean,
 * descriptive text and images, buyer and content counts, star values, the user's progress and
 * purchase state, two price strings and a TryVideoBean. Counts are split between types:
 * total_video_num, question_num and video_num are strings, while complete_video and
 * complete_question are ints, so progress math mixes parsed text with plain ints. Only VideosBean
 * can be changed in part, through its liked, like and dateline setters.
 */
package com.rendavia.rbmbsf.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VideoDetailBean {
    private List<VideosBean> videos;
    private ExerciseBean exercise;
    private String desc_img;
    private String desc;
    private String title;
    private String buyer_num;
    private String author;
    private String total_video_num;
    private String question_num;
    private String star;
    /**
     * user_star, complete_video, complete_question, is_buy, last_study and in_cart are ints and
     * read 0 when never filled. The string fields read null instead.
     */
    private int user_star;
    private int complete_video;
    private int complete_question;
    private String pic_url;
    private int is_buy;
    private int last_study;
    private String video_num;
    private int in_cart;
    private String mprice;
    private String y_mprice;
    private TryVideoBean try_video;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public ExerciseBean getExercise() {
        return exercise;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getBuyer_num() {
        return buyer_num;
    }

    public String getAuthor() {
        return author;
    }

    public String getTotal_video_num() {
        return total_video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public String getStar() {
        return star;
    }

    public int getUser_star() {
        return user_star;
    }

    public int getComplete_video() {
        return complete_video;
    }

    public int getComplete_question() {
        return complete_question;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getLast_study() {
        return last_study;
    }

    public String getVideo_num() {
        return video_num;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public String getMprice() {
        return mprice;
    }

    public String getY_mprice() {
        return y_mprice;
    }

    public TryVideoBean getTry_video() {
        return try_video;
    }

    /**
     * One video entry. question_num is a string while complete_question is an int, and liked is an
     * int while like is a string, so when such a pair is compared or combined, the string side
     * needs parsing first.
     */
    public static class VideosBean {
        private String vid;
        private String pl_id;
        private String title;
        private String img;
        private String desc;
        private String isfree;
        private String is_complete;
        private String question_num;
        private int complete_question;
        private String rate_rate;
        private String user_credits;
        private String total_cridits;
        private int liked;
        private String like;
        private String dateline;
        private String last_position;

        public String getVid() {
            return vid;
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

        public String getDesc() {
            return desc;
        }

        public String getIsfree() {
            return isfree;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public int getComplete_question() {
            return complete_question;
        }

        public String getRate_rate() {
            return rate_rate;
        }

        public String getUser_credits() {
            return user_credits;
        }

        public String getTotal_cridits() {
            return total_cridits;
        }

        public int getLiked() {
            return liked;
        }

        /**
         * liked, like and dateline have setters, so an entry already held in the videos list can
         * be updated in place, and every holder of that list sees the change.
         */
        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getLast_position() {
            return last_position;
        }
    }

    public static class ExerciseBean {
        private String id;
        private String q_num;
        /**
         * Gson's SerializedName maps the JSON key do onto doX, because do is a Java keyword and
         * cannot be a field name. Renaming doX keeps the mapping working, but changing the
         * annotation value breaks it.
         */
        @SerializedName("do")
        private String doX;

        public String getId() {
            return id;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getDoX() {
            return doX;
        }
    }

    /**
     * Holds only a pl_id string. getTry_video returns null when no such object was filled.
     */
    public static class TryVideoBean {
        private String pl_id;

        public String getPl_id() {
            return pl_id;
        }
    }
}
