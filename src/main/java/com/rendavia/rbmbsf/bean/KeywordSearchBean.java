/*
 * Splits keyword search results into three lists, chapters, videos and suggest, each with its own
 * element type.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class KeywordSearchBean {
    /**
     * Each list is null when its key is absent, independently of the others.
     */
    private List<ChaptersBean> chapters;
    private List<VideosBean> videos;
    private List<SuggestBean> suggest;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public List<SuggestBean> getSuggest() {
        return suggest;
    }

    public static class ChaptersBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * VideosBean adds cid beside id, so each video result carries a second identifier alongside
     * its own.
     */
    public static class VideosBean {
        private String id;
        private String cid;
        private String title;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Has the same id and title fields as ChaptersBean but is a separate type, so entries cannot
     * be mixed between the two lists.
     */
    public static class SuggestBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
