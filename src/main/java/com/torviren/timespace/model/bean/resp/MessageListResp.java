/*
 * Carries one page of system messages, where DataBean adds RowsBean rows to BaseListDataBean's
 * paging fields. Each row keeps its extras as raw JSON text, and getExtrasBean turns that text
 * into an ExtrasBean, the same type JPushBean holds. Both RowsBean and ExtrasBean are Parcelable.
 * In each, the write method and the Parcel constructor must list the fields in the same order with
 * the same types.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torviren.timespace.common.util.JsonUtils;

import java.util.List;

/**
 * A page of system messages.
 */
public class MessageListResp extends BaseResp<MessageListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * extras is a JSON text that getExtrasBean reads as an ExtrasBean.
         */
        public static class RowsBean implements Parcelable {
            private int id;
            private String title;
            private String content;
            private String img;
            private long createDate;
            /**
             * Primitive, so false when unset; writeToParcel stores it as one byte.
             */
            private boolean read;
            private String extras;

            /**
             * Kept because the Parcel constructor would otherwise remove Java's implicit
             * no-argument constructor.
             */
            public RowsBean() {
            }

            /**
             * TextUtils.isEmpty treats both null and "" as empty, giving null without parsing.
             * Otherwise JsonUtils.fromJson reads the text anew on each call, since nothing is
             * stored, so keep the result rather than calling this repeatedly.
             */
            public ExtrasBean getExtrasBean() {
                return TextUtils.isEmpty(extras) ? null : JsonUtils.fromJson(extras, ExtrasBean.class);
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public boolean isRead() {
                return read;
            }

            public void setRead(boolean read) {
                this.read = read;
            }

            public String getExtras() {
                return extras;
            }

            public void setExtras(String extras) {
                this.extras = extras;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is id, title, content, img, createDate, read, extras. The Parcel
                // constructor reads in the same order, and any mismatch shifts every later field.
                dest.writeInt(this.id);
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeString(this.img);
                dest.writeLong(this.createDate);
                // The boolean goes out as a byte, 1 for true and 0 for false; the constructor
                // treats any nonzero byte as true.
                dest.writeByte(this.read ? (byte) 1 : (byte) 0);
                dest.writeString(this.extras);
            }

            protected RowsBean(Parcel in) {
                this.id = in.readInt();
                this.title = in.readString();
                this.content = in.readString();
                this.img = in.readString();
                this.createDate = in.readLong();
                this.read = in.readByte() != 0;
                this.extras = in.readString();
            }

            /**
             * Android rebuilds rows through this public static CREATOR; newArray returns an array
             * of the given size filled with nulls.
             */
            public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
                @Override
                public RowsBean createFromParcel(Parcel source) {
                    return new RowsBean(source);
                }

                @Override
                public RowsBean[] newArray(int size) {
                    return new RowsBean[size];
                }
            };
        }
    }

    /**
     * Where a message leads: type picks the screen, id its target, to a web page.
     */
    public static class ExtrasBean implements Parcelable {
        private String type;
        private String id;
        private String to;

        /**
         * Needed beside the Parcel constructor, which removes Java's implicit no-argument
         * constructor.
         */
        public ExtrasBean() {
        }

        /**
         * Without a type there is no screen to open.
         */
        public boolean isEmpty() {
            // Only type is checked, so an id or to set without a type still counts as empty; null
            // and "" both count as empty.
            return TextUtils.isEmpty(type);
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes type, id, to; the Parcel constructor reads the same three in that order.
            dest.writeString(this.type);
            dest.writeString(this.id);
            dest.writeString(this.to);
        }

        protected ExtrasBean(Parcel in) {
            this.type = in.readString();
            this.id = in.readString();
            this.to = in.readString();
        }

        public static final Creator<ExtrasBean> CREATOR = new Creator<ExtrasBean>() {
            @Override
            public ExtrasBean createFromParcel(Parcel source) {
                return new ExtrasBean(source);
            }

            @Override
            public ExtrasBean[] newArray(int size) {
                return new ExtrasBean[size];
            }
        };
    }
}
