/*
 * Models a reply listing coupons on offer. Each CouponListBean carries an id, a price, a comment,
 * an expiration_date and a coupon_name as read-only values, plus is_receive, the only field with a
 * setter.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class CouponsGetBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CouponListBean> coupon_list;

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public static class CouponListBean {
            private Integer id;
            private String price;
            private String comment;
            private String expiration_date;
            private String coupon_name;
            /**
             * is_receive is a primitive boolean, so it is false when the reply omits it.
             * setIs_receive lets a row be marked locally without a new reply.
             */
            private boolean is_receive;

            public Integer getId() {
                return id;
            }

            public String getPrice() {
                return price;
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

            public boolean getIs_receive() {
                return is_receive;
            }

            public void setIs_receive(boolean is_receive) {
                this.is_receive = is_receive;
            }
        }
    }
}
