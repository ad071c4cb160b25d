/*
 * Models a checkout summary reply. data carries the order's money figures (sub_total,
 * shipping_fee, three discounts and order_total) alongside goods_list, with one GoodsListBean per
 * item being bought. All amounts arrive as strings, so any arithmetic needs parsing first, and
 * every field is read-only.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class CheckInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * None of these figures is computed here; order_total is taken as sent, not derived from
         * the others.
         */
        private String sub_total;
        private String shipping_fee;
        private String coupon_discount;
        private String payment_discount;
        private String extra_discount;
        private String order_total;
        private List<GoodsListBean> goods_list;

        public String getSub_total() {
            return sub_total;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public String getPayment_discount() {
            return payment_discount;
        }

        public String getExtra_discount() {
            return extra_discount;
        }

        public String getOrder_total() {
            return order_total;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private Integer goods_id;
            private String goods_name;
            private String label;
            private String value;
            private String image;
            /**
             * number is the item quantity as a boxed Integer, so it may be null and must be
             * checked before unboxing.
             */
            private Integer number;
            /**
             * Both prices are strings held apart from number; no line total is stored per item.
             */
            private String sales_price;
            private String original_price;

            public Integer getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public String getImage() {
                return image;
            }

            public Integer getNumber() {
                return number;
            }

            public String getSales_price() {
                return sales_price;
            }

            public String getOriginal_price() {
                return original_price;
            }
        }
    }
}
