/*
 * Groups entry types as nested classes: FreeBean, a read-only item with ids, a title and an image,
 * and ModulesBean, a named module that nests ChaptersBean. SubjectData itself declares no members
 * and serves only as a namespace. ChaptersBean implements Android's Parcelable, so a whole chapter
 * can be packed into a Parcel and rebuilt through CREATOR. The field order in its Parcel
 * constructor and in writeToParcel must stay identical. Chapters are filled field by field through
 * setters, but only id, title, img and price can be read back.
 */
package com.rendavia.rbmbsf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectData {

    /**
     * Read-only entry of four strings: id, pl_id, title and img.
     */
    public static class FreeBean {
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
     * Module with an int id and a name. Both have setters; only the name has a getter.
     */
    public static class ModulesBean {
        private int id;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ChaptersBean implements Parcelable {
            private String id;
            private String author;
            private String buyers;
            private String cid;
            private String desc;
            private int have_buy;
            private String img;
            private String img2;
            private int in_cart;
            private String like;
            private String mid;
            private String pic_url;
            private String posts;
            private String price;
            private String q_num;
            private String sid;
            private String title;
            private String total_videos;
            private String version;
            private String videos;
            private String visit;
            private int istemai;
            private String yprice;

            /**
             * Declaring the Parcel constructor removes Java's implicit no-arg constructor. This
             * empty one lets code create a blank chapter and then fill it through the setters.
             */
            public ChaptersBean() {
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them: 23 values, with
             * have_buy, in_cart and istemai as ints and the other 20 as strings. A Parcel carries
             * no field names. If a line here is inserted, removed or reordered without the same
             * change in writeToParcel, every later field reads the wrong data; for example,
             * reading an int where a string was written shifts all values after it.
             */
            protected ChaptersBean(Parcel in) {
                id = in.readString();
                author = in.readString();
                buyers = in.readString();
                cid = in.readString();
                desc = in.readString();
                have_buy = in.readInt();
                img = in.readString();
                img2 = in.readString();
                in_cart = in.readInt();
                like = in.readString();
                mid = in.readString();
                pic_url = in.readString();
                posts = in.readString();
                price = in.readString();
                q_num = in.readString();
                sid = in.readString();
                title = in.readString();
                total_videos = in.readString();
                version = in.readString();
                videos = in.readString();
                visit = in.readString();
                istemai = in.readInt();
                yprice = in.readString();
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBuyers(String buyers) {
                this.buyers = buyers;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setHave_buy(int have_buy) {
                this.have_buy = have_buy;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            public void setIn_cart(int in_cart) {
                this.in_cart = in_cart;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setQ_num(String q_num) {
                this.q_num = q_num;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal_videos(String total_videos) {
                this.total_videos = total_videos;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setVideos(String videos) {
                this.videos = videos;
            }

            public void setVisit(String visit) {
                this.visit = visit;
            }

            public void setIstemai(int istemai) {
                this.istemai = istemai;
            }

            public void setYprice(String yprice) {
                this.yprice = yprice;
            }

            /**
             * Returns 0 because no field is a file descriptor. The value would only need to change
             * if one were added.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all 23 fields in a fixed order that the Parcel constructor mirrors; the flags
             * argument is not used. Parcel.writeString accepts null and readString gives null
             * back, so unset strings survive the round trip. Int fields travel as their value,
             * which is 0 when never set.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(author);
                dest.writeString(buyers);
                dest.writeString(cid);
                dest.writeString(desc);
                dest.writeInt(have_buy);
                dest.writeString(img);
                dest.writeString(img2);
                dest.writeInt(in_cart);
                dest.writeString(like);
                dest.writeString(mid);
                dest.writeString(pic_url);
                dest.writeString(posts);
                dest.writeString(price);
                dest.writeString(q_num);
                dest.writeString(sid);
                dest.writeString(title);
                dest.writeString(total_videos);
                dest.writeString(version);
                dest.writeString(videos);
                dest.writeString(visit);
                dest.writeInt(istemai);
                dest.writeString(yprice);
            }

            /**
             * Android looks up this public static final field named CREATOR to rebuild
             * ChaptersBean objects from a Parcel. Renaming it or making it non-static breaks
             * unparceling.
             */
            public static final Creator<ChaptersBean> CREATOR = new Creator<ChaptersBean>() {
                @Override
                public ChaptersBean createFromParcel(Parcel in) {
                    // Delegates to the protected constructor, which must read the data in the same
                    // order writeToParcel wrote it.
                    return new ChaptersBean(in);
                }

                // Returns an array of the requested size whose slots all start as null.
                @Override
                public ChaptersBean[] newArray(int size) {
                    return new ChaptersBean[size];
                }
            };

            /**
             * Only id, title, img and price have getters. The other fields can be set and parceled
             * but cannot be read from outside this class.
             */
            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
