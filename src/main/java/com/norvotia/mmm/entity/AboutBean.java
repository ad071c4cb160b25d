/*
 * Carries the About pages as three nested Parcelable levels: the reply with its code, message and
 * data; the data with its page list; and each page's id, title and content. Every level writes its
 * fields in writeToParcel and reads them back in a Parcel constructor in the same order. Each
 * level's CREATOR calls that constructor. Changing a field means changing both methods of its
 * level together, or every read after it gets the wrong values.
 */
package com.norvotia.mmm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The About pages. Parcelable, so the list can be cached on disk and shown before the network
 * answers.
 */
public class AboutBean extends BaseBean implements Parcelable {
    private DataBean data;

    public AboutBean() {
    }

    /**
     * Reads code, message and data in the order writeToParcel wrote them; DataBean's class loader
     * lets readParcelable find its CREATOR.
     */
    protected AboutBean(Parcel in) {
        setCode(in.readInt());
        setMsg(in.readString());
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCode());
        dest.writeString(getMsg());
        // writeParcelable records the class name before the contents, and a null data is written
        // as null and read back as null.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<AboutBean> CREATOR = new Creator<AboutBean>() {
        @Override
        public AboutBean createFromParcel(Parcel in) {
            return new AboutBean(in);
        }

        @Override
        public AboutBean[] newArray(int size) {
            return new AboutBean[size];
        }
    };

    public static class DataBean implements Parcelable {
        private List<PageListBean> page_list;

        protected DataBean(Parcel in) {
            // Pairs with writeTypedList: each page is rebuilt by PageListBean.CREATOR, and a null
            // list comes back null.
            page_list = in.createTypedArrayList(PageListBean.CREATOR);
        }

        public List<PageListBean> getPage_list() {
            return page_list;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(page_list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class PageListBean implements Parcelable {
            private int id;
            private String title;
            private String content;

            /**
             * The field order must match writeToParcel: id, then title, then content.
             */
            protected PageListBean(Parcel in) {
                id = in.readInt();
                title = in.readString();
                content = in.readString();
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            /**
             * The only setter in the page, so content is the one field that can change after it
             * has been read.
             */
            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(title);
                dest.writeString(content);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<PageListBean> CREATOR = new Creator<PageListBean>() {
                @Override
                public PageListBean createFromParcel(Parcel in) {
                    return new PageListBean(in);
                }

                @Override
                public PageListBean[] newArray(int size) {
                    return new PageListBean[size];
                }
            };
        }
    }
}
