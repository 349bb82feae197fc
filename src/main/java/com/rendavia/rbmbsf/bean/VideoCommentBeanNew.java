/*
 * Holds a list of comments. Each is a DataBean with the author's nick and avatar, a time, a level,
 * content, counts, an image and a list of replies. Replies are ReplysBean entries that use
 * DataBean.LevelBean for their level but carry no avatar, image or replies of their own, so the
 * structure is only two levels deep. like and is_like are the only fields with setters on both
 * levels, so code can update them on an existing comment or reply without rebuilding it.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class VideoCommentBeanNew {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nick;
        private String avatar;
        private String create_time;
        /**
         * LevelBean is nested in DataBean, and ReplysBean refers to the same class, so one level
         * type serves both comments and replies.
         */
        private LevelBean level;
        private String isdel;
        private String content;
        private String reply;
        private String like;
        private String is_like;
        /**
         * getReplys returns this list itself, or null when no replies were filled, so adding to it
         * changes the comment.
         */
        private List<ReplysBean> replys;
        private String image;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public LevelBean getLevel() {
            return level;
        }

        public String getIsdel() {
            return isdel;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getLike() {
            return like;
        }

        /**
         * like and is_like are strings. Changing a count means parsing like, adjusting it and
         * writing the new text back, and a null or non-numeric value must be handled by the
         * caller.
         */
        public void setLike(String like) {
            this.like = like;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        public String getImage() {
            return image;
        }

        public static class LevelBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A reply has its own like and is_like setters, so updating a reply never touches the
         * parent comment's values.
         */
        public static class ReplysBean {
            private String id;
            private String nick;
            private String create_time;
            private LevelBean level;
            private String isdel;
            private String content;
            private String like;
            private String is_like;

            public String getId() {
                return id;
            }

            public String getNick() {
                return nick;
            }

            public String getCreate_time() {
                return create_time;
            }

            public LevelBean getLevel() {
                return level;
            }

            public String getIsdel() {
                return isdel;
            }

            public String getContent() {
                return content;
            }

            public String getLike() {
                return like;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public String getIs_like() {
                return is_like;
            }

            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }
        }
    }
}
