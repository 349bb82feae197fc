/*
 * Read-only cart content: one ContentsBean holding two lists, chapters and packages, both typed as
 * ChaptersBean.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class ShoppingCartBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private List<ChaptersBean> chapters;
        /**
         * Both lists share the ChaptersBean type, so code walking either list reads the same five
         * fields, including is_package.
         */
        private List<ChaptersBean> packages;

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public List<ChaptersBean> getPackages() {
            return packages;
        }

        public static class ChaptersBean {
            private String id;
            private String price;
            /**
             * An int, so an entry with no value reads as 0.
             */
            private int is_package;
            private String title;
            private String img;

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public int getIs_package() {
                return is_package;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
