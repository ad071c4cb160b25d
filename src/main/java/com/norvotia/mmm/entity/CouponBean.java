/*
 * Models the reply holding the user's coupons, and each UserCouponsListBean row can cross between
 * screens as a Parcel. A Parcel carries no field names, so the parcel constructor and
 * writeToParcel must handle the eight fields in exactly the same order and with matching types.
 * CREATOR is the entry point Android uses to rebuild rows.
 */
package com.norvotia.mmm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's coupons. A row is Parcelable, so it can be handed between screens. is_use "0" means
 * unused; start_time and end_time are epoch seconds.
 */
public class CouponBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserCouponsListBean> user_coupons_list;

        public List<UserCouponsListBean> getUser_coupons_list() {
            return user_coupons_list;
        }

        public static class UserCouponsListBean implements Parcelable {
            private Integer id;
            private String is_use;
            /**
             * start_time and end_time are primitive longs, so a missing value reads as 0 rather
             * than null.
             */
            private long start_time;
            private long end_time;
            private String coupons_price;
            private String comment;
            private String expiration_date;
            private String coupon_name;

            protected UserCouponsListBean(Parcel in) {
                // readValue pairs with writeValue, which tags the value's type. A null id
                // therefore survives the round trip, where writeInt would fail when unboxing it.
                id = (Integer) in.readValue(Integer.class.getClassLoader());
                is_use = in.readString();
                start_time = in.readLong();
                end_time = in.readLong();
                coupons_price = in.readString();
                comment = in.readString();
                expiration_date = in.readString();
                coupon_name = in.readString();
            }

            public Integer getId() {
                return id;
            }

            public String getIs_use() {
                return is_use;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public String getCoupons_price() {
                return coupons_price;
            }

            public String getComment() {
                return comment;
            }

            public String getExpiration_date() {
                return expiration_date;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // To add a field, insert its write here and its read in the parcel constructor at
                // the same position. A mismatch shifts every later field.
                dest.writeValue(id);
                dest.writeString(is_use);
                dest.writeLong(start_time);
                dest.writeLong(end_time);
                dest.writeString(coupons_price);
                dest.writeString(comment);
                dest.writeString(expiration_date);
                dest.writeString(coupon_name);
            }

            @Override
            public int describeContents() {
                // Returning 0 declares that the parcel holds no special objects such as file
                // descriptors.
                return 0;
            }

            public static final Creator<UserCouponsListBean> CREATOR = new Creator<UserCouponsListBean>() {
                @Override
                public UserCouponsListBean createFromParcel(Parcel in) {
                    return new UserCouponsListBean(in);
                }

                @Override
                public UserCouponsListBean[] newArray(int size) {
                    // newArray only allocates an array of the given size; its slots stay null.
                    return new UserCouponsListBean[size];
                }
            };
        }
    }
}
